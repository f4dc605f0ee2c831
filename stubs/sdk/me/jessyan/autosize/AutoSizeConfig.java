// Stand-in for AndroidAutoSize: keeps the private font scale and applies it to the app's resources.
package me.jessyan.autosize;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private float privateFontScale;

    public static AutoSizeConfig getInstance() { return INSTANCE; }
    public float getPrivateFontScale() { return privateFontScale; }

    public AutoSizeConfig setPrivateFontScale(float privateFontScale) {
        this.privateFontScale = privateFontScale;
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            Resources res = app.getResources();
            Configuration config = res.getConfiguration();
            config.fontScale = privateFontScale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // no application in this process: the value is only kept
        }
        return this;
    }
}

// Stand-in for MagicIndicator: the mark under the selected tab (a View laid over the titles).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPositionDataProvide(List<View> titleViews);
    void onPageSelected(int position);
}

/*
 * Holds title-bar color strings keyed by string IDs in a shared static map. The map stays empty
 * until init() runs, and calling init() again rewrites the same ten entries.
 */
package com.cymero.cloudjw.config;

import java.util.HashMap;

public class ColorConfig {

    public final static HashMap<String,String> TITLE_BAR_COLOR = new HashMap<>();

    public final static void init(){
        TITLE_BAR_COLOR.put("1","#FFFFFF");
        TITLE_BAR_COLOR.put("56","#2687ff");
        TITLE_BAR_COLOR.put("35","#2687ff");
        TITLE_BAR_COLOR.put("87","#238838");
        TITLE_BAR_COLOR.put("58","#2687ff");
        TITLE_BAR_COLOR.put("164","#2687ff");
        TITLE_BAR_COLOR.put("180","#2687ff");
        TITLE_BAR_COLOR.put("182","#2687ff");
        TITLE_BAR_COLOR.put("31","#2687ff");
        TITLE_BAR_COLOR.put("38","#FFFFFF");
    }
}

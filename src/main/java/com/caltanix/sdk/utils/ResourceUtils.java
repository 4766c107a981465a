/*
 * Looks up resource IDs by name and type within the context's own package using
 * Resources.getIdentifier, which returns 0 when no resource matches. getString also loads the text
 * and, when a stored "caltanix_id_alias" value is present, substitutes it for the brand name.
 */
package com.caltanix.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

public class ResourceUtils {
    public static int getLayoutId(Context context, String layoutName) {
        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
    }

    public static int getStringId(Context context, String stringName) {

        return context.getResources().getIdentifier(stringName, "string", context.getPackageName());
    }

    /**
     * An unknown name yields ID 0, getString then throws Resources.NotFoundException, and the
     * catch turns that into a null return.
     */
    public static String getString(Context context, String stringName){
        try {
            int resourceId = getStringId(context, stringName);
            String resString = context.getResources().getString(resourceId);
            String alias = LocalStorageUtils.retrieve(context, "caltanix_id_alias", null);
            if(!TextUtils.isEmpty(alias)){
                // replaceAll treats its arguments as a regex and a replacement pattern, so "$" or
                // "\" in the alias is interpreted and not copied literally; for example "Welcome
                // to CaltaNix" with alias "Foo" becomes "Welcome to Foo".
                resString=resString.replaceAll("CaltaNix",alias);
            }
            return resString;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static int getDrawableId(Context context, String drawableName) {
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    public static int getStyleId(Context context, String styleName) {
        return context.getResources().getIdentifier(styleName, "style", context.getPackageName());

    }

    public static int getId(Context context, String idName) {
        return context.getResources().getIdentifier(idName, "id", context.getPackageName());
    }

    public static int getColorId(Context context, String idName) {
        return context.getResources().getIdentifier(idName, "color", context.getPackageName());
    }

    public static int getDimenId(Context context, String idName) {
        return context.getResources().getIdentifier(idName, "dimen", context.getPackageName());
    }
    public static int getArrayId(Context context, String idName) {
        return context.getResources().getIdentifier(idName, "array", context.getPackageName());
    }

    public static int getXmlId(Context context, String idName) {
        return context.getResources().getIdentifier(idName, "xml", context.getPackageName());
    }
}

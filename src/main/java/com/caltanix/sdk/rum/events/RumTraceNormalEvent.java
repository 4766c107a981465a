/*
 * Adds caller-supplied properties on top of the base ones the RumBaseEvent constructor fills in,
 * and can set the event's RumType. Each key of props is copied into properties with
 * JsonObject.add, which replaces an existing entry, so a caller key such as "os" overrides the
 * base value.
 */
package com.caltanix.sdk.rum.events;

import com.caltanix.sdk.proguardkeep.Proguard;
import com.caltanix.sdk.rum.CGRum;
import com.google.gson.JsonObject;

public class RumTraceNormalEvent  extends RumBaseEvent implements Proguard {
    /**
     * @param type RumEvent name.
     */
    public RumTraceNormalEvent(String type) {
        super(type);
    }

    /**
     * @param type RumEvent name.
     * @param props RumEvent props.
     */
    public RumTraceNormalEvent(String type, JsonObject props){
        super(type);
        if (props != null){
            try {
                if (props.size() > 0){
                    for (String key :props.keySet()){
                        try{
                            // Each key is copied inside its own try, so one failing key does not
                            // stop the rest; a null or empty props adds nothing.
                            properties.add(key, props.get(key));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * @param type RumEvent name.
     * @param props RumEvent props.
     */
    public RumTraceNormalEvent(String type, JsonObject props, CGRum.RumType commonType){
        super(type);
        // Sets the type before copying props; trace later passes it on to CGRum.
        this.mType = commonType;
        if (props != null){
            try {
                if (props.size() > 0){
                    for (String key :props.keySet()){
                        try{
                            properties.add(key, props.get(key));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}

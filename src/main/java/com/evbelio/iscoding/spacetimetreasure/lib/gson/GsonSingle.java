/*
 * Hands out one lazily created Gson instance, stored in a static field and reused on later calls.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.gson;

import com.google.gson.Gson;

public class GsonSingle {
     private static Gson gson;
     private GsonSingle(){}

     public static Gson getGson(){
          if(gson==null){
               synchronized (Gson.class){
                    gson=new Gson();
               }
          }

          return gson;
     }
}

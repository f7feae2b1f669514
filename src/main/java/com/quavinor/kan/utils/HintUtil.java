/*
 * Shows a short toast hint only outside the production environment, skipping a null context or an
 * empty message.
 */
package com.quavinor.kan.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

public class HintUtil {

    public static void showHint(Context context, String message){
        if(!Env.isProduct()){
            if(context != null && !TextUtils.isEmpty(message)){

                Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                // The default toast view is treated as a LinearLayout so that its
                // fitsSystemWindows can be turned off on API 14 and up before showing.
                LinearLayout layout = (LinearLayout)toast.getView();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){

                    layout.setFitsSystemWindows(false);
                }
                toast.show();
            }
        }
    }



}

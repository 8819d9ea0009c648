/*
 * Loads a text asset into one string by appending its lines in order; line breaks are not kept, so
 * a two-line file "a" and "b" comes back as "ab".
 */
package com.ixsatro.mobile.overseas.phmodule.view.module;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {
    public GetJsonDataUtil() {
    }

    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();

        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
                for(String line = ""; (line = bf.readLine()) != null; stringBuilder.append(line)) {
                    ;
                }
            }
        } catch (IOException e) {
            // On a missing asset or a read error, the trace is printed and the text read so far is
            // returned instead of throwing; that text may be empty.
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }
}

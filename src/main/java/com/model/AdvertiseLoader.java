/*
 * Downloads an advertisement image in the background and then commits or discards it on the UI
 * thread. doInBackground takes the address as its first argument and streams the response into a
 * ".temp" file in the advert cache directory. It records success in the shared isFinish flag and
 * returns the address. onPostExecute then either saves the address to preferences and renames the
 * temp file to its final name, or deletes the temp file. Because the final name is only used after
 * a complete download, a half-written image never replaces the previous one.
 */
package com.model;

import android.content.Context;
import android.os.AsyncTask;

import com.hs.zhhs.common.utils.CacheHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AdvertiseLoader extends AsyncTask {
    private Context mContext;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs the latter only after
     * the former has returned, so the value it reads is final.
     */
    private boolean isFinish = false;
    public AdvertiseLoader(Context context){
        mContext = context;
    }
    @Override
    protected Object doInBackground(Object[] objects) {
        Response response = null;
        OutputStream out = null;
        try{
            // validates the address before downloading
            new URL((String)objects[0]);
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(30000, TimeUnit.MILLISECONDS)
                    .build();
            Request request = new Request.Builder().url((String)objects[0]).build();
            Call call = client.newCall(request);
            response = call.execute();
            // A non-2xx status returns before any file is opened, so onPostExecute finds a temp
            // file only if one was left by an earlier run, and deletes it.
            if (!response.isSuccessful()) {
                isFinish = false;
                return objects[0];
            }
            // With AdvertiseImg set to "advertise.jpg", the data goes to "advertise.jpg.temp" in
            // the same directory as the final file.
            File file = new File(CacheHandler.getSaveAdverCacheDir(mContext),Configs.AdvertiseImg+".temp");
            if (!file.exists()) {
                file.createNewFile();
            }
            out = new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int num = -1;
            // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
            while ((num = response.body().byteStream().read(bytes)) != -1) {
                out.write(bytes, 0, num);
            }
            out.flush();
            out.close();
            isFinish = true;
        }catch (Exception e){
            e.printStackTrace();
            isFinish = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (response != null) {
                response.close();
            }
        }
        // The address is returned on every path so that onPostExecute receives it as its argument.
        return objects[0];
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        File file = new File(CacheHandler.getSaveAdverCacheDir(mContext),Configs.AdvertiseImg+".temp");

        // Acts only when the temp file exists; a failure before the file was created leaves
        // nothing to clean up.
        if(file.exists()){
            if(isFinish){
                try {
                    SharedPreferenceHandler.saveAdvertisePath(mContext, (String) o);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Preferences store the download address, not the file path; the image itself
                // stays under the fixed AdvertiseImg name.
                file.renameTo(new File(CacheHandler.getSaveAdverCacheDir(mContext),Configs.AdvertiseImg));
            }else{
                file.delete();
            }
        }
    }
}

package com.model;

import android.content.Context;
import android.os.AsyncTask;

import com.hs.zhhs.common.utils.CacheHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AdvertiseLoader extends AsyncTask {
    private Context mContext;
    private boolean isFinish = false;
    public AdvertiseLoader(Context context){
        mContext = context;
    }
    @Override
    protected Object doInBackground(Object[] objects) {
        try{
            // validates the address before downloading
            new URL((String)objects[0]);
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30000, TimeUnit.SECONDS)
                    .readTimeout(30000, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder().url((String)objects[0]).build();
            Call call = client.newCall(request);
            Response response = call.execute();
            File file = new File(CacheHandler.getSaveAdverCacheDir(mContext),Configs.AdvertiseImg+".temp");
            if (!file.exists()) {
                file.createNewFile();
            }
            OutputStream out = new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int num = -1;
            while ((num = response.body().byteStream().read(bytes)) != -1) {
                out.write(bytes, 0, num);
            }
            out.flush();
            out.close();
            isFinish = true;
        }catch (Exception e){
            e.printStackTrace();
            isFinish = false;
        }
        return objects[0];
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        File file = new File(CacheHandler.getSaveAdverCacheDir(mContext),Configs.AdvertiseImg+".temp");

        if(file.exists()){
            if(isFinish){
                try {
                    SharedPreferenceHandler.saveAdvertisePath(mContext, (String) o);
                }catch (Exception e){
                    e.printStackTrace();
                }
                file.renameTo(new File(CacheHandler.getSaveAdverCacheDir(mContext),Configs.AdvertiseImg));
            }else{
                file.delete();
            }
        }
    }
}

/*
 * Has no UI of its own. It starts the system picker once, copies each returned content Uri into
 * the FileUtils folder, appends the file path to Bimp.drr, then finishes. The result code says
 * only whether a path was added. Callers read the new entries from Bimp.drr, not from the Intent.
 */
package com.priledor.photoalbum;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.hs.zhhs.common.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：打开系统的图片选择（可多选），把选中的图片复制到 FileUtils 的临时目录，路径放进 Bimp.drr，返回 RESULT_OK；
 * 最多取 Bimp.imgMaxSize 减去页面已有的张数（BaseApplication.tybsImgSize）。没有选图时返回 RESULT_CANCELED。
 */
public class PhotoAlbumActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the picker only on first creation. After a recreation the picker's result still
        // arrives, and starting it again would open a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            // Multiple selections arrive as ClipData, while a single pick may come only through
            // getData.
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            if (clip == null && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // Works out the room left, for example 9 max, minus 2 already on the page, minus 3 already
        // picked, allows at most 4 copies.
        int left = Bimp.imgMaxSize - ((BaseApplication) getApplication()).tybsImgSize - Bimp.drr.size();
        int before = Bimp.drr.size();
        File dir = FileUtils.getDir();
        dir.mkdirs();
        for (Uri uri : uris) {
            // Counts down before each copy, so a failed copy still uses up a slot.
            if (left-- <= 0) {
                break;
            }
            // The drr size in the name grows after each successful copy, which keeps names
            // distinct within the same millisecond.
            File file = new File(dir, System.currentTimeMillis() + "_" + Bimp.drr.size() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                Bimp.drr.add(file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The result is cancelled when no copy succeeded, including when there was no room left.
        setResult(Bimp.drr.size() == before ? RESULT_CANCELED : RESULT_OK);
        finish();
    }
}

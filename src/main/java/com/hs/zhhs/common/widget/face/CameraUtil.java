/*
 * The constructor sets up a CameraX Preview and ImageAnalysis, wires the TextureView's surface
 * callbacks and asks for the ProcessCameraProvider without waiting. Binding happens when the
 * provider arrives, unless onPause came first, and again on each onResume; onPause unbinds. The
 * preview surface is handed over only when both a SurfaceRequest and an available SurfaceTexture
 * exist, whichever comes second calling provideSurface. All callbacks run on the main executor, so
 * the shared fields need no locking.
 */
package com.hs.zhhs.common.widget.face;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * 相机工具：用 CameraX 把预览画到 AutoFitTextureView 上，并把每一帧转成 Bitmap 交给监听器。
 * The camera is bound to the activity's lifecycle once CameraX is ready, and the screen's
 * onResume/onPause bind and unbind it again. Frames are RGBA, already turned upright, and are
 * handed to the listener on the main thread.
 */
public class CameraUtil {
    private static final String TAG = "CameraUtil";

    private final FragmentActivity mActivity;
    private final AutoFitTextureView mTextureView;
    private final int mLensFacing;
    private final Executor mMainExecutor;
    private final Preview mPreview;
    private final ImageAnalysis mImageAnalysis;

    /**
     * Null until the future completes, and stays null if it fails; onResume and onPause check it.
     */
    private ProcessCameraProvider mCameraProvider;
    private CameraListener mCameraListener;
    /**
     * A preview request not yet answered; provideSurface clears it so each request is served once.
     */
    private SurfaceRequest mSurfaceRequest;
    /**
     * Set by bindCamera and read when the preview asks for a surface, to orient the aspect ratio.
     */
    private int mSensorRotation;
    /**
     * Stops onResume from binding again while already bound.
     */
    private boolean mBound = false;
    /**
     * Lets the provider callback skip binding when the screen paused before CameraX was ready.
     */
    private boolean mPaused = false;

    public interface CameraListener {
        /**
         * 一帧画面
         *
         * @param bitmap 已转正的画面
         * @param format 帧的像素格式（ImageFormat/PixelFormat 常量）
         */
        void imageReader(@Nullable Bitmap bitmap, int format);
    }

    /**
     * @param lensFacing CameraSelector.LENS_FACING_FRONT (0) 前置，LENS_FACING_BACK (1) 后置
     */
    public CameraUtil(FragmentActivity activity, AutoFitTextureView textureView, int lensFacing) {
        mActivity = activity;
        mTextureView = textureView;
        mLensFacing = lensFacing;
        mMainExecutor = ContextCompat.getMainExecutor(activity);

        mPreview = new Preview.Builder().build();
        mPreview.setSurfaceProvider(mMainExecutor, new Preview.SurfaceProvider() {
            @Override
            public void onSurfaceRequested(@NonNull SurfaceRequest request) {
                mSurfaceRequest = request;
                Size size = request.getResolution();
                // 传感器横置时，竖屏看到的画面宽高互换
                if (mSensorRotation % 180 == 0) {
                    mTextureView.setAspectRatio(size.getWidth(), size.getHeight());
                } else {
                    // For example, a 640x480 request on a sensor rotated 90 degrees gives the view
                    // a 480:640 ratio.
                    mTextureView.setAspectRatio(size.getHeight(), size.getWidth());
                }
                // If the texture is not ready yet, onSurfaceTextureAvailable serves the stored
                // request later.
                if (mTextureView.isAvailable()) {
                    provideSurface(mTextureView.getSurfaceTexture());
                }
            }
        });
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                if (mSurfaceRequest != null) provideSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            }
        });

        // 只保留最新一帧，分析慢时旧帧直接丢弃
        mImageAnalysis = new ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
                .setOutputImageRotationEnabled(true)
                .build();
        mImageAnalysis.setAnalyzer(mMainExecutor, new ImageAnalysis.Analyzer() {
            @Override
            public void analyze(@NonNull ImageProxy image) {
                // The Bitmap is built before close because the frame's buffers are not usable
                // afterwards; closing lets CameraX deliver the next frame.
                Bitmap bitmap = image.toBitmap();
                int format = image.getFormat();
                image.close();
                if (mCameraListener != null) mCameraListener.imageReader(bitmap, format);
            }
        });

        final ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(activity);
        future.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    mCameraProvider = future.get();
                } catch (ExecutionException | InterruptedException e) {
                    Log.e(TAG, "CameraX init failed", e);
                    return;
                }
                // Binding waits for onResume if onPause ran first.
                if (!mPaused) bindCamera();
            }
        }, mMainExecutor);
    }

    public void setCameraListener(CameraListener cameraListener) {
        mCameraListener = cameraListener;
    }

    public void onResume() {
        mPaused = false;
        if (mCameraProvider != null && !mBound) bindCamera();
    }

    public void onPause() {
        mPaused = true;
        // Unbinding releases the camera; clearing mBound makes the next onResume bind again.
        if (mCameraProvider != null) mCameraProvider.unbindAll();
        mBound = false;
    }

    private void bindCamera() {
        CameraSelector selector = new CameraSelector.Builder().requireLensFacing(mLensFacing).build();
        try {
            Camera camera = mCameraProvider.bindToLifecycle(mActivity, selector, mPreview, mImageAnalysis);
            mSensorRotation = camera.getCameraInfo().getSensorRotationDegrees();
            // Only set after a successful bind, so a failed bind is retried on the next onResume.
            mBound = true;
        } catch (IllegalArgumentException e) {
            // 设备没有所需朝向的摄像头
            Log.e(TAG, "no camera for lens facing " + mLensFacing, e);
        }
    }

    private void provideSurface(SurfaceTexture surfaceTexture) {
        final SurfaceRequest request = mSurfaceRequest;
        // Taken and cleared first, so the request is not served again from the other path.
        mSurfaceRequest = null;
        Size size = request.getResolution();
        // The buffer matches the camera resolution; AutoFitTextureView then corrects the aspect on
        // screen.
        surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
        final Surface surface = new Surface(surfaceTexture);
        // The Surface is released once CameraX reports it is done with it.
        request.provideSurface(surface, mMainExecutor, result -> surface.release());
    }
}

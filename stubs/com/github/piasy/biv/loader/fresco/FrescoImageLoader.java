// Stand-in for the unserved FrescoImageLoader of BigImageViewer: fetches the encoded image with the served Fresco pipeline into a cache file and hands that file to the viewer
package com.github.piasy.biv.loader.fresco;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.github.piasy.biv.loader.ImageLoader;
import com.github.piasy.biv.metadata.ImageInfoExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FrescoImageLoader implements ImageLoader {
    private final Context context;
    private final SparseArray<DataSource<?>> requests = new SparseArray<>();

    private FrescoImageLoader(Context context) {
        this.context = context;
    }

    public static FrescoImageLoader with(Context appContext) {
        return new FrescoImageLoader(appContext);
    }

    @Override
    public void loadImage(int requestId, Uri uri, Callback callback) {
        DataSource<CloseableReference<PooledByteBuffer>> source = Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(uri), true);
        requests.put(requestId, source);
        callback.onStart();
        source.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> ds) {
                if (!ds.isFinished()) return;
                CloseableReference<PooledByteBuffer> ref = ds.getResult();
                if (ref == null) return;
                try (InputStream in = new PooledByteBufferInputStream(ref.get())) {
                    File file = File.createTempFile("biv", ".img", context.getCacheDir());
                    try (OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    }
                    // This stub reports a cache miss for every load and never calls onProgress,
                    // unlike BigImageViewer's Fresco loader, which reports onCacheHit when the
                    // image file is already cached and passes download progress on.
                    callback.onCacheMiss(ImageInfoExtractor.getImageType(file), file);
                    callback.onFinish();
                    callback.onSuccess(file);
                } catch (Exception e) {
                    callback.onFail(e);
                } finally {
                    CloseableReference.closeSafely(ref);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> ds) {
                callback.onFinish();
                callback.onFail(new RuntimeException(ds.getFailureCause()));
            }
        }, CallerThreadExecutor.getInstance());
    }

    @Override
    public void prefetch(Uri uri) {
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(uri), false);
    }

    @Override
    public void cancel(int requestId) {
        DataSource<?> source = requests.get(requestId);
        if (source != null) source.close();
        requests.remove(requestId);
    }

    @Override
    public void cancelAll() {
        for (int i = 0; i < requests.size(); i++) requests.valueAt(i).close();
        requests.clear();
    }
}

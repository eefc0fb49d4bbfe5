/*
 * Downloads images with OkHttp, shrinks large ones, writes them as files in an app-private
 * directory, and keeps an in-memory map from URL to file path so later requests read from disk.
 * fetch is the entry point: a cached URL goes through load, a URL already in flight adds its
 * callback to the pending set, and any other URL starts a request whose response is decoded,
 * sampled down, stored through compressAndStore or writeFile, and dispatched. dispatchBitmap and
 * dispatchError post to the main thread, deliver to the callbacks registered for the URL, then
 * drop the pending entry so a later fetch starts a new request. The cache and pending maps are
 * shared by the caller's thread, the thread pool, OkHttp callback threads and the main thread.
 */
package app.cache.store.listener.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import app.cache.store.listener.ReporterPackage.AppLog;
import app.cache.store.listener.ReporterPackage.MainThreadPoster;
import app.core.sdk.common.singleton.SingletonBase;
import app.pay.core.common.util.Md5Hex;
import app.sdk.core.util.thread.ThreadPool;
import app.decoder.decoder.strings.strings.StringCodec;
import app.decoder.decoder.strings.strings.StringDecoder3;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Process-wide instance obtained through getInstance, which asks SingletonBase for the instance
 * keyed by this class.
 */
public class ImageLoader extends SingletonBase {
    /**
     * One client is reused for every download, so all requests share its connection pool and
     * dispatcher threads.
     */
    public OkHttpClient client = new OkHttpClient();
    /**
     * Maps an original URL (not the encoded request URL) to the callbacks waiting for it; the
     * presence of a key is what marks a download as in flight, and the key is removed only after a
     * dispatch runs.
     */
    public ConcurrentHashMap<String, Set<Callback>> pending = new ConcurrentHashMap<>();

    /**
     * Results from the download path are always delivered on the main thread, but load reports a
     * missing cache entry synchronously on the caller's thread.
     */
    public interface Callback {
        void onError(String url, String error);

        void onSuccess(String url, Bitmap bitmap);
    }

    /**
     * Reads an already-cached image from disk on the shared thread pool, decoding the whole file
     * with no sampling, and posts the outcome to the main thread. A URL with no cache entry fails
     * at once without touching the pool.
     */
    public final void load(String url, Callback callback) {
        if (cache == null || cache.get(url) == null) {
            callback.onError(url, StringCodec.decodeString(new byte[]{}, 2));
        } else {
            ThreadPool.get().execute(new Runnable() {
                @Override
                public void run() {
                    // The cached path can point to a file that no longer exists, for example after
                    // cleanDir emptied the directory; that case goes to the onError branch below
                    // instead of a decode.
                    File file = new File(cache.get(url));
                    if (file.exists()) {
                        String tag = StringCodec.decodeString(new byte[]{}, 52);
                        try {
                            StringBuilder sb = new StringBuilder();
                            sb.append(StringDecoder3.decode(new byte[]{}, 42));
                            sb.append(cache.get(url));
                            AppLog.log(tag, sb.toString());
                            Bitmap decodedBitmap = BitmapFactory.decodeFile(cache.get(url));
                            AppLog.log(StringCodec.decodeString(new byte[]{}, 224), new StringBuilder().append(StringCodec.decodeString(new byte[]{}, 29)).append(decodedBitmap == null).toString());
                            String sizeTag = StringCodec.decodeString(new byte[]{}, 163);
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(StringCodec.decodeString(new byte[]{}, 86));
                            sb2.append(decodedBitmap.getByteCount());
                            sb2.append(StringDecoder3.decode(new byte[]{}, 19));
                            sb2.append(formatSize(decodedBitmap.getByteCount()));
                            AppLog.log(sizeTag, sb2.toString());
                            if (decodedBitmap != null) {
                                // Exceptions thrown by the caller's onSuccess are caught and
                                // printed inside the posted runnable so they stay out of the
                                // main-thread loop.
                                MainThreadPoster.get().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            callback.onSuccess(url, decodedBitmap);
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (Throwable throwable) {
                            // Any throwable during decoding or logging becomes a main-thread
                            // onError with a fixed decoded message, and the stack trace is printed
                            // afterwards.
                            MainThreadPoster.get().post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(url, StringCodec.decodeString(new byte[]{}, 208));
                                }
                            });
                            throwable.printStackTrace();
                        }
                    } else {
                        MainThreadPoster.get().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(url, StringDecoder3.decode(new byte[]{}, 1));
                            }
                        });
                    }
                }
            });
        }
    }

    @Deprecated
    public ImageLoader() {
    }

    
    /**
     * The cast is needed because the base lookup is untyped; every call returns the same shared
     * loader.
     */
    public static ImageLoader getInstance() {
        return (ImageLoader) getInstance(ImageLoader.class);
    }

    /**
     * The pattern is compiled from a decoded string on every call and matched with find, so a
     * match anywhere in the segment is enough; fetch uses it to decide whether the last URL
     * segment goes through URLEncoder.
     */
    public boolean needsEncoding(String url) {
        return Pattern.compile(StringCodec.decodeString(new byte[]{}, 156)).matcher(url).find();
    }

    
    /**
     * Does nothing when the URL has no pending entry, so an error for a URL that fetch never
     * registered is dropped. The set is read inside the posted runnable, so callbacks that join
     * between the post and its run are still told; the set is cleared and the key removed
     * afterwards.
     */
    public final void dispatchError(String url, String error) {
        if (pending.containsKey(url)) {
            MainThreadPoster.get().post(new Runnable() {
                @Override
                public void run() {
                    Set<Callback> callbacks = pending.get(url);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (Callback callback : callbacks) {
                            callback.onError(url, error);
                        }
                        callbacks.clear();
                    }
                    removePending(url);
                }
            });
        }
    }

    /**
     * Decodes the entire file and throws the bitmap away, so a mapped file that is missing or
     * unreadable counts as not cached and fetch downloads it again.
     */
    public final boolean isCached(String url) {
        return cache.get(url) != null
                && BitmapFactory.decodeFile(cache.get(url)) != null;
    }

    
    /**
     * Runs on the main thread like dispatchError, and hands each waiting callback its own copy of
     * the bitmap; the source is recycled once all callbacks have run, so no caller ever holds the
     * original.
     */
    public final void dispatchBitmap(String url, Bitmap bitmap) {
        if (pending.containsKey(url)) {
            MainThreadPoster.get().post(new Runnable() {
                @Override
                public void run() {
                    Set<Callback> callbacks = pending.get(url);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (Callback callback : callbacks) {
                            try {
                                // Each copy is mutable and in RGB_565, which stores no alpha
                                // channel, so transparency is lost in what callbacks receive.
                                Bitmap copiedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (copiedBitmap != null) {
                                    callback.onSuccess(url, copiedBitmap);
                                } else {
                                    // A null copy and a thrown exception are reported with two
                                    // different decoded error strings, and the loop goes on to the
                                    // next callback either way.
                                    callback.onError(url, StringCodec.decodeString(new byte[]{}, 48));
                                }
                            } catch (Exception e) {
                                callback.onError(url, StringCodec.decodeString(new byte[]{}, 87));
                            }
                        }
                        callbacks.clear();
                        // Recycling happens only when at least one callback was waiting; with an
                        // empty or missing set the source bitmap is left as it is.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    removePending(url);
                }
            });
        }
    }
    
    /**
     * LruCache counts entries here, not bytes, so it keeps at most 500 URL-to-path pairs; eviction
     * drops only the mapping and leaves the file on disk.
     */
    public LruCache<String, String> cache = new LruCache<>(500);

    /**
     * Chooses the unit by powers of 1024 and appends a decoded suffix per range; for example 1536
     * bytes is below 1048576, so it formats 1536 / 1024.0 = 1.5, and 3145728 bytes falls in the
     * next range as 3145728 / 1048576.0 = 3. Zero returns a fixed decoded string without
     * formatting.
     */
    public static   String formatSizeOf(long bytes) {
        DecimalFormat decimalFormat = new DecimalFormat(StringDecoder3.decode(new byte[]{}, 134));
        StringBuilder sb;
        if (bytes == 0) {
            return StringDecoder3.decode(new byte[]{}, 203);
        } else if (bytes < 1024) {
            sb = new StringBuilder();
            sb.append(decimalFormat.format((double) bytes));
            sb.append(StringDecoder3.decode(new byte[]{}, 113));
            return sb.toString();
        } else if (bytes < 1048576) {
            sb = new StringBuilder();
            sb.append(decimalFormat.format(bytes / 1024.0d));
            sb.append(StringCodec.decodeString(new byte[]{}, 49));
            return sb.toString();
        } else if (bytes < 1073741824) {
            sb = new StringBuilder();
            sb.append(decimalFormat.format(bytes / 1048576.0d));
            sb.append(StringDecoder3.decode(new byte[]{}, 34));
            return sb.toString();
        } else {
            sb = new StringBuilder();
            sb.append(decimalFormat.format(bytes / 1.073741824E9d));
            sb.append(StringDecoder3.decode(new byte[]{}, 127));
            return sb.toString();
        }
    }

    public void fetch(final Context context, final String url, final Callback callback) {
        // A URL whose cached file decodes is served from disk and never joins the pending map.
        if (isCached(url)) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder3.decode(new byte[]{}, 59));
            sb.append(url);
            AppLog.log(StringCodec.decodeString(new byte[]{}, 60), sb.toString());
            load(url, callback);
        } else if (pending.containsKey(url)) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(StringDecoder3.decode(new byte[]{}, 197));
            sb2.append(url);
            AppLog.log(StringCodec.decodeString(new byte[]{}, 12), sb2.toString());
            Set<Callback> callbackSet = pending.get(url);
            if (callbackSet == null) {
                callbackSet = new HashSet<>();
            }
            callbackSet.add(callback);
        } else {
            String requestUrl;
            Set<Callback> newCallbacks = new HashSet<>();
            newCallbacks.add(callback);
            // The pending entry is stored before the request starts, so a concurrent fetch for the
            // same URL joins it, and the error path at the end can find it.
            pending.put(url, newCallbacks);
            try {
                // lastIndexOf returns -1 when the decoded separator is absent, so the start
                // becomes 0 and the URL is used unchanged; with the separator at index 20 the file
                // name starts at index 21.
                int fileNameStart = url.lastIndexOf(StringDecoder3.decode(new byte[]{}, 221)) + 1;
                if (fileNameStart > 0) {
                    String fileName = url.substring(fileNameStart);
                    if (needsEncoding(fileName)) {
                        // Only the last segment is percent-encoded with the decoded charset name;
                        // the prefix before it is kept as given.
                        fileName = URLEncoder.encode(fileName, StringDecoder3.decode(new byte[]{}, 11));
                    }
                    // requestUrl is used only for the HTTP request; cache keys, pending keys and
                    // dispatches all use the original url.
                    requestUrl = url.substring(0, fileNameStart) + fileName;
                } else {
                    requestUrl = url;
                }
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.get();
                requestBuilder.url(requestUrl);
                Request request = requestBuilder.build();

                
                StringBuilder sb3 = new StringBuilder();
                sb3.append(StringDecoder3.decode(new byte[]{}, 47));
                sb3.append(url);
                AppLog.log(StringCodec.decodeString(new byte[]{}, 209), sb3.toString());
                StringBuilder sb4 = new StringBuilder();
                sb4.append(StringDecoder3.decode(new byte[]{}, 172));
                sb4.append(requestUrl);
                AppLog.log(StringDecoder3.decode(new byte[]{}, 183), sb4.toString());
                // enqueue returns at once; both callbacks below run on OkHttp's dispatcher
                // threads, never on the caller's thread.
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException iOException) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder3.decode(new byte[]{}, 204));
                        sb.append(iOException.getMessage());
                        ImageLoader.notifyError(ImageLoader.this, url, sb.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // The whole body is read into memory, because the bytes are decoded
                            // twice, once for bounds and once for pixels.
                            byte[] data = response.body().bytes();
                            final Bitmap decodedBitmap;
                            int inSample = -1;
                            int maxLength = 80;
                            // fileLimit is 80 * 1024 = 81920 bytes, and targetMax is a pixel
                            // budget of 262144, which is 512 x 512.
                            int fileLimit = maxLength * 0x400;
                            int targetMax = 262144;
                            BitmapFactory.Options probe = new BitmapFactory.Options();
                            // A bounds-only decode fills outWidth and outHeight without allocating
                            // pixels.
                            probe.inJustDecodeBounds = true;

                            InputStream probeStream = new ByteArrayInputStream(data);
                            BitmapFactory.decodeStream(probeStream, null, probe);
                            probeStream.close();
                            // Estimates how many times the data exceeds 80 KB, minus one; 200000
                            // bytes gives 200000 / 81920 = 2, then 1, while anything under 81920
                            // bytes gives -1.
                            inSample = (data.length / fileLimit) - 1;
                            // With no minimum side the sample comes from the pixel budget alone:
                            // 2000 x 1500 gives sqrt(3000000 / 262144) which is about 3.38,
                            // rounded up to 4 and kept at 4 as a power of two.
                            probe.inSampleSize = ImageLoader.inSampleSize(probe, -1, targetMax);
                            if (probe.inSampleSize > 1) {
                                // Re-estimates the size after sampling, which divides the pixel
                                // count by the sample squared; 2000000 bytes at sample 4 gives
                                // 2000000 / 16 = 125000, then 125000 / 81920 = 1, then 0.
                                inSample = (data.length / (probe.inSampleSize * probe.inSampleSize)) / fileLimit;
                                inSample -= 1;
                            }
                            StringBuilder msg = new StringBuilder();
                            msg.append(StringDecoder3.decode(new byte[]{}, 174));
                            msg.append(ImageLoader.formatSize(data.length));
                            AppLog.log(StringDecoder3.decode(new byte[]{}, 42), msg.toString());
                            if (inSample > 1) {
                                msg = new StringBuilder();
                                msg.append(StringDecoder3.decode(new byte[]{}, 76));
                                msg.append(probe.inSampleSize);
                                AppLog.log(StringCodec.decodeString(new byte[]{}, 62), msg.toString());
                            }
                            probe.inJustDecodeBounds = false;
                            // Images that need sampling or still weigh at least 80 KB are decoded
                            // with the sample size and recompressed; smaller ones are stored byte
                            // for byte in the else branch.
                            if (probe.inSampleSize >= 2 || inSample >= 0) {
                                InputStream sampledStream = new ByteArrayInputStream(data);
                                decodedBitmap = BitmapFactory.decodeStream(sampledStream, null, probe);
                                sampledStream.close();

                                if (decodedBitmap != null) {
                                    AppLog.log(StringCodec.decodeString(new byte[]{}, 115), StringCodec.decodeString(new byte[]{}, 168));
                                    // Quality 90 is what lets the JPEG loop in compressAndStore
                                    // run its first pass. Its returned bitmap is not used here;
                                    // callbacks get copies of the sampled decodedBitmap.
                                    ImageLoader.compressBitmap(ImageLoader.this, context, 90, url, decodedBitmap);
                                    if (decodedBitmap != null) {
                                        ImageLoader.notifyBitmap(ImageLoader.this, url, decodedBitmap);
                                        return;
                                    }
                                }
                            } else {
                                AppLog.log(StringCodec.decodeString(new byte[]{}, 116), StringCodec.decodeString(new byte[]{}, 210));
                                // The raw downloaded bytes are written unchanged, so the cached
                                // file keeps the server's own format.
                                ImageLoader.saveFile(ImageLoader.this, context, url, data);
                                StringBuilder sb = new StringBuilder();
                                sb.append(StringCodec.decodeString(new byte[]{}, 240));
                                sb.append(cache.get(url));
                                AppLog.log(StringCodec.decodeString(new byte[]{}, 191), sb.toString());
                                File file = new File(cache.get(url));
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(file.exists());
                                sb2.append(StringDecoder3.decode(new byte[]{}, 38));
                                sb2.append(cache.get(url));
                                sb2.append(StringCodec.decodeString(new byte[]{}, 218));
                                sb2.append(file.getTotalSpace());
                                AppLog.log(StringDecoder3.decode(new byte[]{}, 139), sb2.toString());
                                if (BitmapFactory.decodeFile(cache.get(url)) == null) {
                                    AppLog.log(StringCodec.decodeString(new byte[]{}, 158), StringCodec.decodeString(new byte[]{}, 90));
                                    ImageLoader.decodeBitmap(data);
                                }
                                // The pixels are decoded again from memory at full size, with no
                                // sampling, for delivery to the callbacks.
                                ByteArrayInputStream bis = new ByteArrayInputStream(data);
                                Bitmap decoded = BitmapFactory.decodeStream(bis);
                                bis.close();
                                if (decoded != null) {
                                    ImageLoader.notifyBitmap(ImageLoader.this, url, decoded);
                                    return;
                                }
                                // Last resort: Glide loads the original url again, and get()
                                // blocks this OkHttp thread until it finishes; any failure is
                                // printed and falls through to the error below.
                                Future<Bitmap> futureBitmap = Glide.with(context).asBitmap().load(url).submit();
                                Bitmap bitmap = null;
                                try {
                                    bitmap = futureBitmap.get();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                if (bitmap != null) {
                                    ImageLoader.notifyBitmap(ImageLoader.this, url, bitmap);
                                    return;
                                }
                            }
                            // Reached when the sampled decode returns null or every decode and
                            // Glide attempt failed; the pending callbacks get one decoded error.
                            ImageLoader.notifyError(ImageLoader.this, url, StringCodec.decodeString(new byte[]{}, 244));
                        } catch (Throwable th) {
                            th.printStackTrace();
                            StringBuilder sb = new StringBuilder();
                            sb.append(StringDecoder3.decode(new byte[]{}, 178));
                            sb.append(th.getMessage());
                            ImageLoader.notifyError(ImageLoader.this, url, sb.toString());
                        }
                    }
                });
            } catch (Throwable th) {
                // Covers failures before or while enqueuing, such as OkHttp rejecting the request
                // URL; the pending entry stored above lets dispatchError find and notify the
                // caller.
                ImageLoader.this.dispatchError(url, StringDecoder3.decode(new byte[]{}, 167) + th.getMessage());
            }
        }
    }

    
    public final void removePending(String url) {
        pending.remove(url);
    }
    /**
     * Rounds the computed size up to a power of two while it is at most 8 (3 becomes 4, 5 becomes
     * 8), and above 8 up to a multiple of 8 (9 becomes 16, 17 becomes 24).
     */
    public static int inSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        if (initialSize <= 8) {
            int inSampleSize = 1;
            while (inSampleSize < initialSize) {
                inSampleSize <<= 1;
            }
            return inSampleSize;
        }
        return ((initialSize + 7) / 8) * 8;
    }

    /**
     * Returns the larger of two limits: lowerBound from the pixel budget and initialSize from the
     * minimum side, where -1 disables either one. With both disabled the result is 1; with only
     * the side disabled the fixed 128 is ignored unless lowerBound exceeds it.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize;
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt((w * h) / maxNumOfPixels));
        if (minSideLength == -1) {
            initialSize = 128;
        } else {
            // Example: 1000 x 600 with minSideLength 100 gives min(10, 6) = 6.
            initialSize = (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        }
        if (initialSize < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        if (minSideLength == -1) {
            return lowerBound;
        }
        return initialSize;
    }
    /**
     * Names the file by the Md5Hex of the URL, so fetching the same URL again overwrites its file.
     * The cache is updated only after the write completes; an IOException is logged and leaves the
     * cache as it was.
     */
    public final void writeFile(Context context, String url, byte[] data) {
        File directory = context.getDir(StringDecoder3.decode(new byte[]{}, 253), Context.MODE_PRIVATE);

        String tag = StringDecoder3.decode(new byte[]{}, 185);
        try {
            // Runs before every write; when the cache is empty, as in a fresh process, every file
            // in the directory is deleted because no mapping points to it any more.
            cleanDir(directory);
            File file = new File(directory.getAbsolutePath(), Md5Hex.encode(url));
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder3.decode(new byte[]{}, 183));
            sb.append(file.getAbsolutePath());
            AppLog.log(tag, sb.toString());
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(data);
                StringBuilder sb2 = new StringBuilder();
                sb2.append(StringCodec.decodeString(new byte[]{}, 15));
                sb2.append(formatSizeOf(file.length()));
                AppLog.log(StringDecoder3.decode(new byte[]{}, 36), sb2.toString());
                fileOutputStream.flush();
            }
            cache.put(url, file.getAbsolutePath());
        } catch (IOException e) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(StringCodec.decodeString(new byte[]{}, 153));
            sb3.append(e.getMessage());
            AppLog.log(StringDecoder3.decode(new byte[]{}, 79), sb3.toString());
        }
    }

    
    /**
     * Creates the directory on first use; otherwise it deletes the directory's files only while
     * the URL map is empty, and it never removes subdirectories that still hold files.
     */
    public final void cleanDir(File directory) {
        if (!directory.exists()) {
            directory.mkdirs();
        } else if (cache.size() == 0) {
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Opaque bitmaps go to JPEG and ones with alpha go to PNG, aiming for about 80 KB, and the
     * result is written through writeFile. The returned bitmap is the input unless the PNG branch
     * had to decode a smaller one.
     */
    public final Bitmap compressAndStore(Context context, int requestedQuality, String url, Bitmap bitmap) {
        try {
            int quality = requestedQuality;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The JPEG loop encodes only when requestedQuality is 90, because the stream starts
            // empty; quality drops by 5 after each pass, so a pass at 90 giving 120 KB is followed
            // by one at 85, and so on until the output fits or quality reaches 5.
            if (!bitmap.hasAlpha()) {
                AppLog.log(StringDecoder3.decode(new byte[]{}, 35), StringDecoder3.decode(new byte[]{}, 199));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // Always encodes once at quality 90, then lowers the quality in steps of 5 while the output exceeds 80 KB
                for (; bos.toByteArray().length > 81920 && quality > 5 || quality == 90; quality -= 5) {
                    bos.reset();
                    bitmap.compress(format, quality, bos);
                }
            } else {
                AppLog.log(StringDecoder3.decode(new byte[]{}, 73), StringCodec.decodeString(new byte[]{}, 132));
                Bitmap.CompressFormat pngFormat = Bitmap.CompressFormat.PNG;
                // Android's PNG encoder is lossless and ignores the quality value, so shrinking a
                // PNG means reducing its pixels.
                bitmap.compress(pngFormat, quality, bos);
                if (bos.toByteArray().length > 81920) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder3.decode(new byte[]{}, 47));
                    sb.append(formatSizeOf(bos.toByteArray().length));
                    AppLog.log(StringCodec.decodeString(new byte[]{}, 160), sb.toString());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(bos.toByteArray()), null, options);
                    // Samples to a budget of 65536 pixels, which is 256 x 256; a 1024 x 1024 image
                    // gives sqrt(1048576 / 65536) = 4, so it is decoded at 256 x 256.
                    options.inSampleSize = inSampleSize(options, -1, 0x10000);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bos.toByteArray()), null, options);
                    bos.reset();
                    // Re-encodes once without checking the size again, so the stored PNG can still
                    // exceed 80 KB.
                    bitmap.compress(pngFormat, quality, bos);
                }
            }
            writeFile(context, url, bos.toByteArray());
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Decodes the bytes at full size and returns the bitmap, or null when BitmapFactory cannot
     * decode them; the SoftReference is read right away, so the caller gets a strong reference.
     */
    public static Bitmap decodeBitmap(byte[] rawData) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        ByteArrayInputStream in = new ByteArrayInputStream(rawData);
        SoftReference<Bitmap> softRef = new SoftReference<>(BitmapFactory.decodeStream(in, null, options));
        bitmap = softRef.get();
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // Static accessors used from the asynchronous callbacks
    public static LruCache cacheOf(ImageLoader loader) {
        return loader.cache;
    }

    /**
     * Forwards to compressAndStore, which also writes the file and updates the cache.
     */
    public static Bitmap compressBitmap(ImageLoader loader, Context context, int quality, String url, Bitmap bitmap) {
        return loader.compressAndStore(context, quality, url, bitmap);
    }

    public static void clearPending(ImageLoader loader, String url) {
        loader.removePending(url);
    }

    public static void saveFile(ImageLoader loader, Context context, String url, byte[] data) {
        loader.writeFile(context, url, data);
    }

    /**
     * Forwards to dispatchBitmap, which recycles the passed bitmap after the callbacks receive
     * their copies.
     */
    public static void notifyBitmap(ImageLoader loader, String url, Bitmap bitmap) {
        loader.dispatchBitmap(url, bitmap);
    }

    public static ConcurrentHashMap pendingOf(ImageLoader loader) {
        return loader.pending;
    }

    /**
     * Forwards to dispatchError, which delivers the error only if the URL is still pending.
     */
    public static void notifyError(ImageLoader loader, String url, String error) {
        loader.dispatchError(url, error);
    }

    /**
     * Forwards to formatSizeOf, which is what the download path uses for its size logging.
     */
    public static String formatSize(long bytes) {
        return formatSizeOf(bytes);
    }
}

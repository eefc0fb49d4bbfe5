/*
 * Prefetches an image for the ad target that AdManager resolves for a request, and writes the
 * bitmap's width and height into the params map of the target's own request. If the target lists
 * image URLs, ImageLoader fetches the first one asynchronously. Its callback stores the bitmap on
 * the target, writes its dimensions and logs, or it passes a fetch error to request.log. If there
 * are no image URLs but the target already holds a bitmap, its dimensions are written at once.
 * Otherwise a log entry is made, unless the target has a URL, a title or one particular state.
 */
package app.core.base.webcache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import ad.banner.layout.AdRequest;
import ad.banner.layout.AdManager;
import ad.banner.layout.Target;
import app.cache.store.listener.internal.ImageLoader;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.decoder.decoder.strings.strings.MessageStrings;
import app.decoder.decoder.strings.strings.Strings;

public class AdBitmapHelper
{
	public static void prefetchImage(final AdRequest request)
	{
		if (request == null)
			return;
		
		// A null target fails the request through onFailed, and nothing is fetched.
		final Target ad = AdManager.getInstance().getTarget(request);
		if (ad == null)
		{
			request.onFailed(Strings.decode(new byte[]{}, 33), Strings.decode(new byte[]{}, 218), "", "");
			return;
		}
		
		if (ad.getImages() != null && ad.getImages().size() > 0)
		{
			// Only the first URL is fetched, and later entries are ignored.
			final String imageUrl = ad.getImages().get(0);
			
			ImageLoader.getInstance().fetch(AdManager.getInstance().getApplication(), imageUrl, new ImageLoader.Callback()
			{
				@Override
				public void onSuccess(String url, Bitmap bitmap)
				{
					// keep the first bitmap that arrives
					if (bitmap == null || ad.getBitmap() != null)
						return;
					
					ad.setBitmap(bitmap);
					
					// These params belong to the target's request, which need not be the request
					// passed in. Nothing is written when either that request or its params is
					// null.
					AdRequest adItem = ad.getRequest();
					if (adItem != null)
					{
						HashMap<String, String> params = adItem.getParams();
						if (params != null)
						{
							String w = String.valueOf(bitmap.getWidth());
							params.put(Strings.decode(new byte[]{}, 15), w);
							
							String h = String.valueOf(bitmap.getHeight());
							params.put(Strings.decode(new byte[]{}, 11), h);
							
							String msg = MessageStrings.decode(new byte[]{}, 131) + request.getId() + Strings.decode(new byte[]{}, 219) + request.getAdName();
							AppLog.d(Strings.decode(new byte[]{}, 229), msg);
							msg = MessageStrings.decode(new byte[]{}, 251) + bitmap.getWidth() + MessageStrings.decode(new byte[]{}, 246) + bitmap.getHeight();
							AppLog.d(MessageStrings.decode(new byte[]{}, 218), msg);
						}
					}
				}
				
				@Override
				public void onError(String id, String msg)
				{
					String message = MessageStrings.decode(new byte[]{}, 223) + id + Strings.decode(new byte[]{}, 109) + msg;
					request.log(Strings.decode(new byte[]{}, 139), message, "", "");
				}
			});
			// Returns while the fetch is still pending, so the branches below never run for
			// targets that have images.
			return;
		}
		
		// An existing bitmap is measured straight away, with no fetch and no log.
		if (ad.getBitmap() != null)
		{
			AdRequest adItem = ad.getRequest();
			if (adItem != null)
			{
				HashMap<String, String> params = adItem.getParams();
				if (params != null)
				{
					String w = String.valueOf(ad.getBitmap().getWidth());
					params.put(Strings.decode(new byte[]{}, 44), w);
					
					String h = String.valueOf(ad.getBitmap().getHeight());
					params.put(Strings.decode(new byte[]{}, 96), h);
				}
			}
			return;
		}
		
		// Any one of these three conditions makes the method return without a log entry.
		if (!TextUtils.isEmpty(ad.getUrl()) || ad.getTitle() != null || TextUtils.equals(ad.getState(), MessageStrings.decode(new byte[]{}, 232)))
			return;
		
		request.log(MessageStrings.decode(new byte[]{}, 26), MessageStrings.decode(new byte[]{}, 196), "", "");
	}
}

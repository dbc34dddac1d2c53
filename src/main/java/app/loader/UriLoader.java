/*
 * Lets Glide load an android Uri whose scheme is http or https by turning it into a GlideUrl and
 * handing it to whatever GlideUrl loader the registry supplies. The factory asks the
 * MultiModelLoaderFactory for that GlideUrl-to-InputStream loader when Glide builds loaders, and
 * the Uri loader itself only converts and delegates.
 */
package app.loader;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads data for external Uris (http/https).
 *
 * @param <Data> The type of data that can be loaded from external Uris (e.g. InputStream).
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Matching is exact, so a Uri whose scheme is written in capitals, or one with no scheme at
     * all (null), is not handled.
     */
    public static final Set<String> SCHEMES =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

    public final ModelLoader<GlideUrl, Data> urlLoader;

    @Override
    public boolean handles(Uri model) {
        return SCHEMES.contains(model.getScheme());
    }

    @Override
    public LoadData<Data> buildLoadData(Uri model, int width, int height, Options options) {
        // The whole Uri string, query included, becomes the GlideUrl, and size and options pass
        // through unchanged.
        GlideUrl url = new GlideUrl(model.toString());
        return urlLoader.buildLoadData(url, width, height, options);
    }

    public UriLoader(ModelLoader<GlideUrl, Data> urlLoader) {
        this.urlLoader = urlLoader;
    }

    /**
     * Loads {@link InputStream}s from external Uris (http/https).
     */
    public static class UriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader<>(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }
}

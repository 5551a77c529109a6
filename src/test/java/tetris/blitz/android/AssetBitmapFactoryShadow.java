package tetris.blitz.android;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import androidx.compose.ui.graphics.ImageBitmap;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.res.android.Asset;
import org.robolectric.res.android.FileMap;
import org.robolectric.res.android.Registries;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * Robolectric's BitmapFactory keeps no names: this one records the asset that each bitmap is decoded from (its image
 * set's name, else its file's name less the extension), so that the stand-in screen prints images by name.
 */
@Implements(BitmapFactory.class)
public class AssetBitmapFactoryShadow extends ShadowBitmapFactory {
    @Implementation
    protected static Bitmap decodeStream(InputStream is) {
        return decodeStream(is, null, null);
    }

    @Implementation
    protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        String path = assetPath(is);
        Bitmap bitmap = ShadowBitmapFactory.decodeStream(is, outPadding, opts);
        if (bitmap != null && path != null) {
            int slash = path.lastIndexOf('/');
            String folder = path.substring(0, Math.max(slash, 0));
            String name = folder.endsWith(".imageset") ? folder.substring(folder.lastIndexOf('/') + 1, folder.length() - 9) : path.substring(slash + 1).replaceFirst("\\.[^.]*$", "");
            ImageBitmap.assetNames.put(bitmap, name);
        }
        return bitmap;
    }

    /** The path of the asset that the stream reads, within the resource package that Robolectric maps it from. */
    private static String assetPath(InputStream is) {
        if (!(is instanceof AssetManager.AssetInputStream)) return null;
        Asset asset = Registries.NATIVE_ASSET_REGISTRY.getNativeObject(((AssetManager.AssetInputStream) is).getNativeAsset());
        try {
            Field map = asset.getClass().getDeclaredField("mMap");
            map.setAccessible(true);
            ZipEntry entry = map.get(asset) instanceof FileMap fileMap ? fileMap.getZipEntry() : null;
            return entry != null ? entry.getName() : asset.getFileName();
        } catch (ReflectiveOperationException e) {
            return asset.getFileName();
        }
    }
}

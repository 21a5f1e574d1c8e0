/*
 * Publishes a material for product 101 and checks the result. The test opens the publish screen
 * from the product detail's materials tab and answers the gallery request itself with two
 * generated PNG files. It then publishes and checks the new record and its uploaded bytes in the
 * server store, and the refreshed list of the user's own materials. The second test checks the
 * refusals for a missing description, missing pictures and a missing product id. The first test
 * removes the record it added in a finally block, so the shared store is left as it was found.
 */
package com.evdavio.mall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.bean.LoginInfo;
import com.evdavio.mall.view.CommodityDetailActivity;
import com.evdavio.mall.view.CommodityMaterialFragment;
import com.evdavio.mall.view.PublishMaterialActivity;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import mallserver.Png;
import mallserver.Store;

/** Publishing a material: pick images, upload them, publish; it then shows under mine. */
@RunWith(RobolectricTestRunner.class)
public class PublishMaterialTest {

    /** The gallery's answer (the host's part): pictures the user picked, as files on the device. */
    private static Intent picked(String... names) throws Exception {
        // Each name becomes a 60x40 solid PNG in the app's cache dir, coloured by
        // Png.colourOf(name), so uploaded bytes can later be matched to the file they came from.
        List<LocalMedia> media = new ArrayList<>();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(file.toPath(), Png.solid(60, 40, Png.colourOf(name)));
            LocalMedia picture = new LocalMedia();
            picture.setPath(file.getAbsolutePath());
            picture.setMimeType("image/png");
            media.add(picture);
        }
        // PictureSelector.putIntentResult packs the list as the picker's result intent, so the
        // screen reads it as a real selection.
        return PictureSelector.putIntentResult(media);
    }

    @Test
    public void picturesAreUploadedAndTheMaterialShowsUnderMine() throws Exception {
        LoginInfo user = Screens.signIn("13800000001");
        Store store = Screens.server().store();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class);
        intent.putExtras(CommodityDetailActivity.setBundle("101", 1));
        CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class, intent).setup().get();
        Screens.settle();
        View materials = CommodityDetailTest.fragment(detail, CommodityMaterialFragment.class).getView();
        materials.findViewById(R.id.publish_material).performClick();
        PublishMaterialActivity publish = Screens.next(PublishMaterialActivity.class);

        // 选图：相册的回答由测试给出
        RecyclerView images = publish.findViewById(R.id.material_image_recycler_view);
        // With no picture chosen, position 0 is the add tile; clicking it starts the picker for a
        // result.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_item).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), gallery.intent.getComponent().getClassName());
        shadowOf(publish).receiveResult(gallery.intent, Activity.RESULT_OK, picked("a.png", "b.png"));
        // Two picked images plus the add tile make three items.
        assertEquals(3, images.getAdapter().getItemCount());

        ((EditText) publish.findViewById(R.id.material_desc)).setText("新素材：补水面膜实拍");
        // Publishing appends one record, so the entry at the old size is the new one.
        int before = store.materials.size();
        publish.findViewById(R.id.menu_text).performClick();
        Screens.settle();
        assertEquals(before + 1, store.materials.size());
        Store.Material added = store.materials.get(before);
        try {
            assertEquals(user.getUserId(), added.userId);
            assertEquals("101", added.productId);
            assertEquals("新素材：补水面膜实拍", added.detail);
            assertEquals(2, added.images.size());
            // Stored images are URLs; the raw path of the first keys store.files, whose bytes must
            // equal the first picked file, a.png.
            String path = URI.create(added.images.get(0)).getRawPath();
            assertArrayEquals(Png.solid(60, 40, Png.colourOf("a.png")), store.files.get(path).data);
            assertEquals("发布成功", Screens.toast());
            assertTrue(publish.isFinishing());

            // 我的素材随之刷新，新发布的在最前
            RecyclerView mine = ((PullLoadMoreRecyclerView) materials.findViewById(R.id.mine_material_recycler_view))
                    .getRecyclerView();
            // Mine holds two entries after the refresh, so this account already had one material
            // before publishing.
            assertEquals(2, mine.getAdapter().getItemCount());
            assertTrue(Screens.texts(detail).contains("新素材：补水面膜实拍"));
        } finally {
            // Runs whether or not an assertion failed, because later tests read the same store's
            // materials.
            store.materials.remove(added);
        }
    }

    @Test
    public void aDescriptionAndAPictureAreNeeded() throws Exception {
        Screens.signIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishMaterialActivity.class);
        intent.putExtras(PublishMaterialActivity.setBundle("101"));
        PublishMaterialActivity publish = Robolectric.buildActivity(PublishMaterialActivity.class, intent).setup().get();
        // The description is checked before the pictures: an empty description toasts first, and
        // text with no images gets the picture toast.
        publish.findViewById(R.id.menu_text).performClick();
        assertEquals("请输入描述", Screens.toast());
        ((EditText) publish.findViewById(R.id.material_desc)).setText("只有文字");
        publish.findViewById(R.id.menu_text).performClick();
        assertEquals("请选择图片", Screens.toast());

        // 没有商品id时页面直接关闭
        assertTrue(Robolectric.buildActivity(PublishMaterialActivity.class).setup().get().isFinishing());
    }
}

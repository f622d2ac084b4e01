/*
 * Walks the store's multi-share flows end to end against canned server answers. Each screen is
 * built from the Intent that the previous screen started, which is read back through its shadow.
 * The flows are: delivery photos to the picture share; cars to materials to the poster and its use
 * count; and the car list to the picture share, with its labels, its typed text and the pick of
 * many pictures. Requests are checked through server.sent, server.paths and server.field once the
 * awaited path has been recorded.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianMultiShareActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /**
     * The store's multi-picture share hands the delivery photos the server answers to the picture share; its poster
     * tile lists the cars the server answers, and the picked cars go on to the poster materials.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void sharesTheDeliveryPhotosAndMakesAPosterOfThePickedCars() throws Exception {
        // One delivery group with one photo, and one car (id 31) under letter B; these feed the
        // picture share and the car pick below.
        try (McgjTestServer server = new McgjTestServer().answer("/share/delivery", "{\"message\":\"新车到店\",\"xcxlogo2\":\"\","
                + "\"res\":[{\"l\":[{\"filepath_origin\":\"http://127.0.0.1/1.png\",\"filepath\":\"http://127.0.0.1/1s.png\"}]}]}")
                .answer("/share/infoList", "{\"list\":[{\"letter\":\"B\",\"list\":[{\"l\":[{\"id\":31,\"pbname\":\"宝马\","
                        + "\"letter\":\"B\",\"guidePrice\":\"0.00\",\"salePrice\":\"0.00\",\"cover\":\"http://127.0.0.1/c.png\"}]}]}]}")) {
            app.useTestServer();
            MenDianMultiShareActivity share = ConsentedApp.enterModule(MenDianMultiShareActivity.class, "dtfx");
            // Waiting for content_root to become visible waits for the delivery answer to be shown
            // before any tile is tapped.
            McgjTestServer.waitFor(() -> share.findViewById(R.id.content_root).getVisibility() == View.VISIBLE);
            assertTrue(share.findViewById(R.id.layout_2).getGlobalVisibleRect(new Rect()));
            share.findViewById(R.id.layout_2).performClick();
            Intent pictures = shadowOf(share).getNextStartedActivity();
            assertEquals("新车到店", pictures.getStringExtra("shareContent"));
            // imgList is a serializable list of maps, and it carries the filepath_origin url
            // rather than the filepath one.
            assertEquals("http://127.0.0.1/1.png", ((List<java.util.Map<String, String>>) pictures.getSerializableExtra("imgList")).get(0).get("filepath_origin"));

            share.findViewById(R.id.layout_3).performClick();
            // The poster tile's Intent is built into the car list so that its own adapter and
            // buttons can be driven.
            MenDianMultiPosterCarListActivity cars = Robolectric.buildActivity(MenDianMultiPosterCarListActivity.class,
                    shadowOf(share).getNextStartedActivity()).setup().get();
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) cars.findViewById(R.id.list1)).getAdapter();
            McgjTestServer.waitFor(() -> adapter.getData().size() == 1);
            // Calling the item click listener directly with position 0 picks the only car, and
            // tv_next then counts the pick.
            adapter.getOnItemClickListener().onItemClick(adapter, cars.findViewById(R.id.list1), 0);
            TextView next = (TextView) cars.findViewById(R.id.tv_next);
            assertEquals("已选1辆，下一步", next.getText().toString());
            next.performClick();
            // carId carries the picked ids as a JSON array; 31 is the id from the /share/infoList
            // answer.
            assertEquals("[31]", shadowOf(cars).getNextStartedActivity().getStringExtra("carId"));
        }
    }

    /**
     * The picked cars' materials list the pictures the server answers; the picked ones go on to the poster, which
     * offers the templates the server answers and counts the one that is shared.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Test
    public void thePickedPicturesGoOnToThePosterOfTheServersTemplates() throws Exception {
        // One model with one picture of car 31, and one poster template with id 5, which the use
        // count must report.
        try (McgjTestServer server = new McgjTestServer().answer("/share/shareCar", "{\"list\":[{\"modelName\":\"轩逸\","
                + "\"imgList\":[{\"imgId\":1,\"carId\":31,\"url2\":\"http://127.0.0.1/p1.png\"}]}]}")
                .answer("/share/sharePoster", "{\"companyName\":\"好车行\",\"posterList\":[{\"id\":5,"
                        + "\"thumbImg\":{\"url2\":\"http://127.0.0.1/t.png\"},\"posterImg\":{\"url2\":\"http://127.0.0.1/b.png\"},"
                        + "\"posterStyle\":[]}]}")) {
            app.useTestServer();
            // actionStart needs an Activity to start from; a plain one is enough, because only the
            // Intent it records is used.
            Activity cars = Robolectric.buildActivity(Activity.class).setup().get();
            MenDianMultiPosterMaterialsActivity.actionStart(cars, "[31]", MenDianMultiPosterMaterialsActivity.MULTI_CAR);
            MenDianMultiPosterMaterialsActivity materials = Robolectric.buildActivity(MenDianMultiPosterMaterialsActivity.class,
                    shadowOf(cars).getNextStartedActivity()).setup().get();
            RecyclerView models = (RecyclerView) materials.findViewById(R.id.list1);
            RecyclerView.Adapter adapter = models.getAdapter();
            // The adapter is cast to BaseQuickAdapter only to read its data; it is kept raw so
            // that it can create and bind a holder below.
            McgjTestServer.waitFor(() -> ((BaseQuickAdapter<?, ?>) adapter).getData().size() == 1);
            // Creating and binding a holder for position 0 builds that row outside of layout, so
            // its picture grid can be reached.
            RecyclerView.ViewHolder model = adapter.createViewHolder(models, adapter.getItemViewType(0));
            adapter.bindViewHolder(model, 0);
            assertEquals("轩逸", ((TextView) model.itemView.findViewById(R.id.tv_modeName)).getText().toString());
            GridView pictures = (GridView) model.itemView.findViewById(R.id.gv_imgs);
            // Tapping the first picture in the row's grid picks it, and the title bar's confirm
            // label then reads 1 of 6.
            pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.itemImg).performClick();
            TextView confirm = (TextView) materials.findViewById(R.id.rightButton);
            assertEquals("确定(1/6)", confirm.getText().toString());
            confirm.performClick();

            MenDianMultiPosterMakeActivity make = Robolectric.buildActivity(MenDianMultiPosterMakeActivity.class,
                    shadowOf(materials).getNextStartedActivity()).setup().get();
            BaseQuickAdapter<?, ?> templates = (BaseQuickAdapter<?, ?>) ((RecyclerView) make.findViewById(R.id.rv_template)).getAdapter();
            McgjTestServer.waitFor(() -> templates.getData().size() == 1);
            // Prefixing & lets the first parameter match the same &name=value& pattern as the
            // others; the assertion message shows the whole request on failure.
            String asked = "&" + server.sent.get("/share/sharePoster");
            assertTrue(asked, asked.contains("&imgCount=1&") && asked.contains("&carIds=[31]&"));
            // Sharing to WeChat is what triggers the /share/posterUseCount request for the
            // template that was shown.
            make.findViewById(R.id.d_wx).performClick();
            McgjTestServer.waitFor(() -> server.sent.containsKey("/share/posterUseCount"));
            String counted = "&" + server.sent.get("/share/posterUseCount");
            assertTrue(counted, counted.contains("&id=5&"));
        }
    }

    /**
     * 分享车源图片 lists the server's cars, each in view with its picture count; a car hands its pictures to the share,
     * whose pictures and labels are in view, and the label picked goes with the share.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void aCarOfTheCarListSharesItsPictures() throws Exception {
        // One car with two pictures; /share/addWater answers empty, so only the request it
        // receives is checked.
        try (McgjTestServer server = new McgjTestServer().answer("/share/delivery", "{\"message\":\"\",\"res\":[]}")
                .answer("/share/getModelQr", "{\"xcxlogo2\":\"\"}").answer("/share/addWater", "{}")
                .answer("/share/info", "{\"next_page\":0,\"res\":[{\"id\":\"31\",\"mname\":\"宝马3系\",\"price\":\"30万\",\"cover\":\"http://127.0.0.1/c.png\","
                        + "\"img_num\":\"2\",\"message\":\"好车\",\"priceZhiding\":\"0\",\"mprice\":\"\",\"images\":["
                        + "{\"filepath\":\"http://127.0.0.1/1s.png\",\"filepath_origin\":\"http://127.0.0.1/1.png\"},"
                        + "{\"filepath\":\"http://127.0.0.1/2s.png\",\"filepath_origin\":\"http://127.0.0.1/2.png\"}]}]}")) {
            app.useTestServer();
            MenDianMultiShareCarListActivity cars = openCarList();
            ListView list = (ListView) cars.findViewById(R.id.list1);
            View row = list.getChildAt(0);
            // The picture count shown comes from img_num, which is "2" here.
            assertEquals("2张图", ((TextView) row.findViewById(R.id.itemImgNum)).getText().toString());
            // The title is shown, the row has a height, and its bottom lies within the list, so
            // the whole first row is in view.
            assertTrue(row.findViewById(R.id.itemTitle).isShown() && row.getHeight() > 0 && row.getBottom() <= list.getHeight());

            // The first car is tapped as position 0, and its message and both of its images go to
            // the picture share.
            list.performItemClick(row, 0, 0);
            Intent pictures = shadowOf(cars).getNextStartedActivity();
            assertEquals("好车", pictures.getStringExtra("shareContent"));
            assertEquals(2, ((List<?>) pictures.getSerializableExtra("imgList")).size());

            // its share shows the pictures and the labels in view; the label picked goes with the share
            MenDianMultiShareImgEndActivity end = Robolectric.buildActivity(MenDianMultiShareImgEndActivity.class, pictures).setup().get();
            ListView rows = (ListView) end.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> rows.getChildCount() > 2); // the pictures, 添加标签 and the labels; the rest lie below
            assertTrue(rows.getChildAt(0).findViewById(R.id.itemImg1).getHeight() > 0);
            // Child 2 is the labels row; its fourth image slot is the label tapped.
            View label = rows.getChildAt(2).findViewById(R.id.itemImg4);
            // A label with no height, or one outside the window, could not be tapped by a user, so
            // the click is only made after both checks.
            assertTrue(label.getHeight() > 0 && label.getGlobalVisibleRect(new Rect()));
            label.performClick();
            end.findViewById(R.id.rightButton).performClick();
            McgjTestServer.waitFor(() -> server.sent.containsKey("/share/addWater"));
            // The water_id sent is the one for the label tapped; it does not come from any server
            // answer.
            assertEquals("3", server.field("/share/addWater", "water_id"));
        }
    }
    /** The share text typed for the delivery photos stays in view when a label is picked after it. */
    @Test
    public void theTypedShareTextStaysWhenALabelIsPicked() throws Exception {
        // The delivery message 新车到店 becomes the initial share text checked below.
        try (McgjTestServer server = new McgjTestServer().answer("/share/delivery", "{\"message\":\"新车到店\",\"xcxlogo2\":\"\","
                + "\"res\":[{\"l\":[{\"filepath_origin\":\"http://127.0.0.1/1.png\",\"filepath\":\"http://127.0.0.1/1s.png\"}]}]}")) {
            app.useTestServer();
            MenDianMultiShareActivity share = ConsentedApp.enterModule(MenDianMultiShareActivity.class, "dtfx");
            McgjTestServer.waitFor(() -> share.findViewById(R.id.content_root).getVisibility() == View.VISIBLE);
            share.findViewById(R.id.layout_2).performClick();
            MenDianMultiShareImgEndActivity end = Robolectric.buildActivity(MenDianMultiShareImgEndActivity.class,
                    shadowOf(share).getNextStartedActivity()).setup().get();
            ListView rows = (ListView) end.findViewById(R.id.list1);
            rows.setSelection(2); // the labels, the text's title and the text
            // Positions 2 to 4 must all be on screen so that their rows can be reached as
            // children.
            McgjTestServer.waitFor(() -> rows.getFirstVisiblePosition() <= 2 && rows.getLastVisiblePosition() == 4);
            // A ListView only has children for the visible rows, so the child index is the
            // position minus the first visible one; for example, a first visible position of 1
            // gives child 3 for position 4.
            EditText text = (EditText) rows.getChildAt(4 - rows.getFirstVisiblePosition()).findViewById(R.id.itemContent);
            assertEquals("新车到店", text.getText().toString());
            text.setText("周末到店有礼");

            // Picking a label here, after the text was typed, is the step that could drop the
            // typed text.
            rows.getChildAt(2 - rows.getFirstVisiblePosition()).findViewById(R.id.itemImg2).performClick();
            // The label pick rebuilds the rows, so a new EditText at position 4 shows the rebuild
            // happened; the typed text must survive it.
            McgjTestServer.waitFor(() -> rows.getChildAt(4 - rows.getFirstVisiblePosition()).findViewById(R.id.itemContent) != text);
            EditText shown = (EditText) rows.getChildAt(4 - rows.getFirstVisiblePosition()).findViewById(R.id.itemContent);
            assertTrue(shown.isShown());
            assertEquals("周末到店有礼", shown.getText().toString());
        }
    }

    /** A car of more than eight pictures opens their pick, four a row in view; the first eight picked go to the share. */
    @Test
    public void aCarOfManyPicturesHasThemPicked() throws Exception {
        StringBuilder images = new StringBuilder();
        for (int i = 1; i <= 9; i++) {
            // Only entries after the first get a leading comma, so the joined text is a valid JSON
            // array body.
            images.append(i > 1 ? "," : "").append("{\"filepath\":\"http://127.0.0.1/").append(i).append(".png\",\"filepath_origin\":\"\"}");
        }
        // The car says img_num 9 but its images list is empty; the nine pictures are answered only
        // by /share/getInfoImage.
        try (McgjTestServer server = new McgjTestServer().answer("/share/delivery", "{\"message\":\"\",\"res\":[]}")
                .answer("/share/info", "{\"next_page\":0,\"res\":[{\"id\":\"31\",\"mname\":\"宝马3系\",\"cover\":\"http://127.0.0.1/c.png\","
                        + "\"img_num\":\"9\",\"message\":\"好车\",\"priceZhiding\":\"0\",\"mprice\":\"\",\"images\":[]}]}")
                .answer("/share/getInfoImage", "[" + images + "]")) {
            app.useTestServer();
            MenDianMultiShareCarListActivity cars = openCarList();
            ListView list = (ListView) cars.findViewById(R.id.list1);
            list.performItemClick(list.getChildAt(0), 0, 0);
            MenDianMultiShareImgSelectActivity pick = Robolectric.buildActivity(MenDianMultiShareImgSelectActivity.class,
                    shadowOf(cars).getNextStartedActivity()).setup().get();
            ListView groups = (ListView) pick.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> groups.getChildCount() == 1);
            GridView grid = (GridView) groups.getChildAt(0).findViewById(R.id.itemGrid);
            // The ninth picture sits at index 8; being narrower than a third of the grid means
            // more than three fit on a row.
            View ninth = grid.getChildAt(8);
            // The grid's bottom lying within the list means that all nine pictures are laid out
            // inside it.
            assertTrue(ninth.getHeight() > 0 && ninth.getWidth() < grid.getWidth() / 3 && grid.getBottom() <= groups.getHeight());

            pick.findViewById(R.id.rightButton).performClick();
            // Nine pictures are offered, yet only eight go on to the share.
            assertEquals(8, ((List<?>) shadowOf(pick).getNextStartedActivity().getSerializableExtra("imgList")).size());
        }
    }

    /** 分享车源图片 of the store's multi-share, once its cars are listed. */
    private static MenDianMultiShareCarListActivity openCarList() throws Exception {
        // layout_1 of the multi-share module starts the car list, whose Intent is then built into
        // an activity.
        MenDianMultiShareActivity share = ConsentedApp.enterModule(MenDianMultiShareActivity.class, "dtfx");
        share.findViewById(R.id.layout_1).performClick();
        MenDianMultiShareCarListActivity cars = Robolectric.buildActivity(MenDianMultiShareCarListActivity.class,
                shadowOf(share).getNextStartedActivity()).setup().get();
        ListView list = (ListView) cars.findViewById(R.id.list1);
        // At least one laid-out row is needed, because callers reach the first car through
        // getChildAt(0).
        McgjTestServer.waitFor(() -> list.getChildCount() > 0);
        return cars;
    }
}

/*
 * Drives the quote and shop screens end to end under Robolectric. Each test signs in through
 * Backend and uses shop() to open CRMWorkActivity and tap its fifth grid tile. It then clicks
 * views and polls with Backend.await until list, dialog or toast text matches. The helpers build
 * each newly started activity from its intent and idle the main looper, and they flatten visible
 * view trees, list rows included, into one space-joined string so checks compare plain text.
 * shopController keeps the shop's controller so a test can cycle its lifecycle after a child
 * screen finishes.
 */
package com.renralia.crm.offer;

import static com.renralia.crm.usercenter.customer.CustomerSearchTest.newCustomer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.offer.ui.activity.SearchProActivity;
import com.renralia.crm.usercenter.ui.activity.CRMWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The quote and shop jobs, from CRMWorkActivity's 报价下单 on, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class OfferJobsTest {

    /**
     * Reassigned by every shop() call; tests pause and resume it so the shop rereads what a child
     * screen chose.
     */
    private ActivityController<? extends Activity> shopController;

    @Test
    public void theWorkspaceShowsTheCustomerPickedForItAndItsTabs() throws Exception {
        Backend.signIn("13900000004", "111111");
        // Adds nine customers with app accounts 13500000100 through 13500000108 ("1350000010" plus
        // 0..8), filling the picker's first page.
        for (int i = 0; i < 9; i++) {
            newCustomer("新客户" + i, "1350000010" + i);
        }
        Activity shop = shop();
        assertEquals("产品", title(shop));
        shop.findViewById(R.id.titlebar_right2_tv).performClick();
        Activity pick = open(shadowOf(shop).getNextStartedActivity());
        AdapterView<?> customers = pick.findViewById(R.id.xlist_customer);
        // The first page must load with the older account 13700000002 on it before the list is
        // refreshed.
        Backend.await(() -> text(customers).contains("APP账号:13700000002"));
        // This customer is created after the list loaded, so it can only show up through a
        // pull-to-refresh.
        newCustomer("新客户9", "13700000005");
        Backend.pull(customers);
        // All three parts must hold together: the new account appears, 13700000002 is pushed off
        // the refreshed first page, and the refreshing label is gone.
        Backend.await(() -> text(customers).contains("APP账号:13700000005") && !text(customers).contains("APP账号:13700000002") && !text(customers).contains("正在刷新"));
        // Tapping the footer loads the next page, which brings 13700000002 back.
        customers.findViewById(R.id.sdk_xlistview_footer_content).performClick();
        Backend.await(() -> text(customers).contains("APP账号:13700000002") && !text(customers).contains("正在加载"));
        // rowOf turns the account text into an adapter position; the row view is passed as null
        // because the picker works from the position.
        customers.performItemClick(null, rowOf(customers, "APP账号:13700000002"), 0);
        assertTrue(pick.isFinishing());
        // Pausing and resuming the shop lets its customer field show the account just picked.
        shopController.pause().resume();
        assertEquals("13700000002", right(shop, R.id.user_app));
        shop.findViewById(R.id.main_tab_cart).performClick();
        assertEquals("购物车", title(shop));
        shop.findViewById(R.id.main_tab_order).performClick();
        assertEquals("报价列表", title(shop));
    }

    @Test
    public void theQuoteListTabShowsAllOfTheSalesmansQuoteCartsPageByPage() throws Exception {
        Backend.signIn("13900000009", "111111");
        Activity shop = shop();
        shop.findViewById(R.id.main_tab_order).performClick();
        AdapterView<?> quotes = shop.findViewById(R.id.offer_order_list);
        // The adapter counts two extra rows beyond the quotes: 10 + 2 is one page of 10 quotes.
        Backend.await(() -> quotes.getAdapter().getCount() == 10 + 2);
        quotes.findViewById(R.id.sdk_xlistview_footer_content).performClick();
        // The second page adds 6 quotes, making 16 + 2, and the loading label must be gone before
        // counting is final.
        Backend.await(() -> quotes.getAdapter().getCount() == 16 + 2 && !text(quotes).contains("正在加载"));
        // With every quote loaded, the footer is hidden.
        assertEquals(View.GONE, quotes.findViewById(R.id.sdk_xlistview_footer_content).getVisibility());
        Backend.pull(quotes);
        // A refresh drops back to the first page only: 10 + 2 again.
        Backend.await(() -> quotes.getAdapter().getCount() == 10 + 2 && !text(quotes).contains("正在刷新"));
    }

    @Test
    public void aNewCityReloadsTheBigCategoriesForIt() throws Exception {
        Backend.signIn("13900000004", "111111");
        Activity shop = shop();
        AdapterView<?> home = shop.findViewById(R.id.home_list);
        // Shanghai comes first, so the second city's wait also proves the categories were reloaded
        // rather than kept.
        for (String city : new String[]{"上海", "镇江"}) {
            shop.findViewById(R.id.select_city_cv).performClick();
            // Waits for the city dialog to list this city before rowOf searches it.
            Backend.await(() -> text(dialog()).contains(city));
            AdapterView<?> cities = dialog().findViewById(R.id.sdk_popup_select_list);
            cities.performItemClick(null, rowOf(cities, city), 0);
            // 门窗 must appear exactly when the city is 上海 (the boolean comparison), while 卫浴 must
            // appear for both cities.
            Backend.await(() -> text(home).contains("门窗") == city.equals("上海") && text(home).contains("卫浴"));
            assertEquals(city, right(shop, R.id.select_city_cv));
        }
    }

    @Test
    public void aCategoryShowsItsProductsByTypeAndBrand() throws Exception {
        Backend.signIn("13900000004", "111111");
        // Opens the screen started by the first category tile on the home page.
        Activity category = category(shop(), R.id.ll_homepage_type_name1);
        AdapterView<?> brands = category.findViewById(R.id.product_brand_left_lv);
        AdapterView<?> products = category.findViewById(R.id.product_detail_lv);
        // The first brand's products load by default.
        Backend.await(() -> text(products).contains("东鹏抛光砖"));
        // Position 1 in the brand list switches the product list to the second brand.
        brands.performItemClick(null, 1, 1);
        Backend.await(() -> text(products).contains("马可波罗抛光砖"));
        ((ViewGroup) category.findViewById(R.id.ll_type_content)).getChildAt(1).performClick();
        Backend.await(() -> text(products).contains("马可波罗仿古砖"));
        assertEquals("马可波罗", text(brands).trim());
    }

    @Test
    public void aKeywordFindsProductsAndIsKeptInTheHistory() throws Exception {
        Backend.signIn("13900000004", "111111");
        Activity shop = shop();
        shop.findViewById(R.id.titlebar_right_tv).performClick();
        SearchProActivity search = (SearchProActivity) open(shadowOf(shop).getNextStartedActivity());
        EditText key = search.findViewById(R.id.et_search_product);
        AdapterView<?> results = search.findViewById(R.id.lv_search_product);
        AdapterView<?> history = search.findViewById(R.id.lv_search_history);
        // Searching with an empty box gives a toast and no search.
        search.findViewById(R.id.iv_search_icon).performClick();
        assertEquals("请输入要搜索的关键字", ShadowToast.getTextOfLatestToast());
        key.setText("九牧");
        search.findViewById(R.id.iv_search_icon).performClick();
        Backend.await(() -> rows(results).contains("九牧花洒套装"));
        key.setText("马可");
        search.findViewById(R.id.iv_search_icon).performClick();
        // The second search must replace the first one's results, not add to them.
        Backend.await(() -> rows(results).contains("马可波罗仿古砖") && !rows(results).contains("九牧"));
        key.setText("");
        // Refreshing with an empty keyword must not bring back the earlier results. The sleep
        // gives background work time to post its result, and idling the looper then runs it before
        // the check.
        search.onRefresh();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rows(results).contains("九牧"));
        // Focusing the box shows the history, newest keyword first, followed by the clear row.
        key.requestFocus();
        assertEquals("马可 九牧 清除历史搜索", text(history).trim().replaceAll("\\s+", " "));
        // Position 1 is 九牧, so tapping it reruns that search.
        history.performItemClick(null, 1, 1);
        Backend.await(() -> rows(results).contains("九牧花洒套装"));
        // Position 2 is the clear row, which asks for confirmation; the dialog's right button
        // empties the history.
        history.performItemClick(null, 2, 2);
        dialog().findViewById(R.id.sdk_dialog_right_btn).performClick();
        assertEquals("", text(history).trim());
    }

    @Test
    public void aStandardColourAndQuantityGoIntoTheCart() throws Exception {
        // This account has its own password and cart, separate from the other tests' accounts.
        Backend.signIn("13900000003", "abc123");
        Activity shop = shop();
        Activity category = category(shop, R.id.ll_homepage_type_name2);
        AdapterView<?> products = category.findViewById(R.id.product_detail_lv);
        Backend.await(() -> text(products).contains("九牧智能马桶"));
        ((ViewGroup) category.findViewById(R.id.ll_type_content)).getChildAt(1).performClick();
        Backend.await(() -> text(products).contains("九牧花洒套装"));
        // The add button on the first product row opens the spec dialog, which appears
        // asynchronously.
        row(products, 0).findViewById(R.id.btn_product_detail_num_adding).performClick();
        Backend.await(() -> dialog() != null && text(dialog()).contains("恒温款"));
        Dialog add = dialog();
        ((ViewGroup) add.findViewById(R.id.dialog_product_colors)).getChildAt(1).performClick();
        EditText num = add.findViewById(R.id.et_dialog_input_num_gtb);
        num.setText("3");
        // Three units at ¥959.00 each give ¥2877.00.
        assertEquals("¥2877.00", ((TextView) add.findViewById(R.id.tv_dialog_total_price)).getText().toString());
        // A quantity above stock is refused with a toast, and the box goes back to its last valid
        // value, 3.
        num.setText("10000");
        assertEquals("亲，超过了库存量啦", ShadowToast.getTextOfLatestToast());
        assertEquals("3", num.getText().toString());
        // Both an empty box and 0 count as no quantity and are rejected on submit.
        for (String wrong : new String[]{"", "0"}) {
            num.setText(wrong);
            add.findViewById(R.id.btn_add_to_cart).performClick();
            assertEquals("请填写商品数量", ShadowToast.getTextOfLatestToast());
        }
        num.setText("3");
        add.findViewById(R.id.btn_add_to_cart).performClick();
        Backend.await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        shop.findViewById(R.id.main_tab_cart).performClick();
        StickyListHeadersListView cart = shop.findViewById(R.id.stickylistheader);
        // cartText collapses runs of spaces, so this string matches the row's labels separated by
        // single spaces.
        Backend.await(() -> cartText(cart).contains("九牧花洒套装 规格：恒温款 颜色：黑色 单价： 总价：¥2877.00 3"));
    }

    @Test
    public void theCartSelectsChangesAQuantityAndDeletes() throws Exception {
        Backend.signIn("13900000004", "111111");
        Activity shop = shop();
        shop.findViewById(R.id.main_tab_cart).performClick();
        StickyListHeadersListView cart = shop.findViewById(R.id.stickylistheader);
        TextView selected = shop.findViewById(R.id.tv_select_num);
        // This account's cart holds two items.
        Backend.await(() -> cart.getAdapter().getCount() == 2);
        // Ticking one row shows a count of 1. The select-all control then ticks both rows (2), and
        // tapping it again clears them (0).
        cartRow(cart, 1).findViewById(R.id.rl_select_item).performClick();
        Backend.await(() -> "选中(1)".equals(selected.getText().toString()));
        shop.findViewById(R.id.rl_select).performClick();
        assertEquals("选中(2)", selected.getText().toString());
        shop.findViewById(R.id.rl_select).performClick();
        assertEquals("选中(0)", selected.getText().toString());
        // Opens the quantity dialog for row 1.
        cartRow(cart, 1).findViewById(R.id.add_produce_num_relativelayout).performClick();
        Dialog quantity = dialog();
        ((EditText) quantity.findViewById(R.id.et_cart_current_input_num)).setText("3");
        quantity.findViewById(R.id.btn_sure).performClick();
        // Three units at ¥2599.00 give ¥7797.00.
        Backend.await(() -> cartText(cart).contains("九牧智能马桶 规格：标准款 颜色：白色 单价： 总价：¥7797.00 3"));
        cartRow(cart, 0).findViewById(R.id.rl_select_item).performClick();
        Backend.await(() -> "选中(1)".equals(selected.getText().toString()));
        // Deleting the ticked row 0 (the 东鹏 item) leaves one row and resets the count to 0.
        shop.findViewById(R.id.tv_delet).performClick();
        Backend.await(() -> cart.getAdapter().getCount() == 1);
        assertFalse(cartText(cart).contains("东鹏"));
        assertEquals("选中(0)", selected.getText().toString());
    }

    @Test
    public void theConfirmedOrderIsSplitAndQuoted() throws Exception {
        Backend.signIn("13900000005", "111111");
        Activity shop = shop();
        shop.findViewById(R.id.main_tab_cart).performClick();
        shop.findViewById(R.id.tv_submit).performClick();
        // Submitting the cart starts the confirm screen.
        Activity confirm = open(shadowOf(shop).getNextStartedActivity());
        AdapterView<?> subOrders = confirm.findViewById(R.id.lv_order_commit_list);
        Backend.await(() -> subOrders.getCount() == 2);
        // The cart is split into one sub-order per category, each with its own item count and
        // total.
        assertEquals("瓷砖订单 共计10件商品 合计：436.00 地板订单 共计20件商品 合计：5360.00", text(subOrders).trim().replaceAll("\\s+", " "));
        confirm.findViewById(R.id.order_commit_submit).performClick();
        // Confirming starts the quote list, built here from its intent.
        Activity quote = open(shadowOf(confirm).getNextStartedActivity());
        AdapterView<?> orders = quote.findViewById(R.id.offer_order_list);
        Backend.await(() -> text(orders).contains("订单2"));
        View first = row(orders, 1);
        // The row at position 1 lists its two items on the first two item lines.
        assertEquals("马可波罗 马可波罗抛光砖 800x800 雅白 4 ¥52.00/片", text(first.findViewById(R.id.ll_num1)).trim());
        assertEquals("马可波罗 马可波罗仿古砖 600x600 暖棕 6 ¥38.00/片", text(first.findViewById(R.id.ll_num2)).trim());
        // With only two items, the third item line is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.ll_num3).getVisibility());
        // Marking the row urgent needs confirmation; the row is then rebuilt from the adapter to
        // read its new label.
        first.findViewById(R.id.cv_urgent).performClick();
        dialog().findViewById(R.id.sdk_dialog_right_btn).performClick();
        assertEquals("加急", right(row(orders, 1), R.id.cv_urgent));
    }

    @Test
    public void aQuoteIsExportedAndSharedOrItsFailureShown() throws Exception {
        Backend.signIn("13900000004", "111111");
        Activity shop = shop();
        shop.findViewById(R.id.main_tab_order).performClick();
        AdapterView<?> orders = shop.findViewById(R.id.offer_order_list);
        Backend.await(() -> text(orders).contains("业务员取消"));
        // Starts at position 1 and walks forward to the first row that shows a title and is not
        // cancelled, so the export runs on a live quote.
        int live = 1;
        while (row(orders, live).findViewById(R.id.title_rl).getVisibility() != View.VISIBLE
                || text(row(orders, live).findViewById(R.id.orderStateName)).contains("取消")) {
            live++;
        }
        row(orders, live).findViewById(R.id.btn4).performClick();
        AdapterView<?> formats = dialog().findViewById(R.id.sdk_popup_select_list);
        // Two formats are offered: Excel at position 0 and PDF at position 1.
        assertEquals("Excel报价单 PDF报价单", text(formats).trim().replaceAll("\\s+", " "));
        formats.performItemClick(null, 0, 0);
        // Waits until an activity start is queued, which is the share chooser after the download.
        Backend.await(() -> shadowOf(shop).peekNextStartedActivity() != null);
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        // The chooser carries the real share intent in EXTRA_INTENT.
        Intent share = shadowOf(shop).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/vnd.ms-excel", share.getType());
        Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The exported file is shared through the app's own content provider authority.
        assertEquals("com.renralia.crm.provider", file.getAuthority());
        // Exporting the cancelled quote as PDF ends in the failure toast.
        row(orders, rowOf(orders, "业务员取消")).findViewById(R.id.btn4).performClick();
        ((AdapterView<?>) dialog().findViewById(R.id.sdk_popup_select_list)).performItemClick(null, 1, 1);
        Backend.await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theQuoteOrderListGroupsSubOrdersUnderTheirCart() throws Exception {
        Backend.signIn("13900000005", "111111");
        Activity shop = shop();
        shop.findViewById(R.id.main_tab_order).performClick();
        AdapterView<?> orders = shop.findViewById(R.id.offer_order_list);
        Backend.await(() -> text(orders).contains("13700000003"));
        View first = row(orders, 1);
        View second = row(orders, 2);
        // Only the first sub-order of a cart shows the cart's title; the next one hides it, which
        // groups them.
        assertEquals(View.VISIBLE, first.findViewById(R.id.title_rl).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.title_rl).getVisibility());
        // Each sub-order keeps its own delivery window after the date.
        assertTrue(text(first.findViewById(R.id.deliveryTime)).trim().endsWith(" 08:00:00-12:00:00"));
        assertTrue(text(second.findViewById(R.id.deliveryTime)).trim().endsWith(" 13:00:00-17:00:00"));
    }

    @Test
    public void aDeliveryAddressIsEditedDeletedAndChosen() throws Exception {
        Backend.signIn("13900000005", "111111");
        Activity shop = shop();
        shop.findViewById(R.id.main_tab_cart).performClick();
        shop.findViewById(R.id.tv_submit).performClick();
        // Controllers are kept here, not just activities, because this test drives the confirm and
        // select screens through their lifecycles.
        ActivityController<? extends Activity> confirm = build(shadowOf(shop).getNextStartedActivity());
        confirm.get().findViewById(R.id.rl_address).performClick();
        ActivityController<? extends Activity> select = build(shadowOf(confirm.get()).getNextStartedActivity());
        AdapterView<?> addresses = select.get().findViewById(R.id.lv_select_address);
        Backend.await(() -> text(addresses).contains("王芳"));
        row(addresses, 1).findViewById(R.id.btn_item_edit_address).performClick();
        // Stopping the select screen while the edit screen is open lets restart() below reload its
        // list.
        select.pause().stop();
        Activity edit = open(shadowOf(select.get()).getNextStartedActivity());
        EditText consignee = edit.findViewById(R.id.et_consignee);
        assertEquals("王芳", consignee.getText().toString());
        consignee.setText("");
        edit.findViewById(R.id.btn_submit).performClick();
        // Clearing the consignee is refused on submit.
        Backend.await(() -> "请填写收货人".equals(ShadowToast.getTextOfLatestToast()));
        consignee.setText("王芳芳");
        edit.findViewById(R.id.tv_area).performClick();
        Backend.await(() -> text(dialog()).contains("秦淮区"));
        AdapterView<?> areas = dialog().findViewById(R.id.sdk_popup_select_list);
        // Picks the district once the area dialog has loaded it.
        areas.performItemClick(null, rowOf(areas, "秦淮区"), 0);
        edit.findViewById(R.id.btn_submit).performClick();
        // A successful save finishes the edit screen.
        Backend.await(edit::isFinishing);
        // Restarting and resuming the select screen rereads the addresses, showing the edited one.
        select.restart().resume();
        Backend.await(() -> text(addresses).contains("王芳芳 13700000013 南京秦淮区珠江路88号"));
        row(addresses, 0).findViewById(R.id.btn_item_delete_address).performClick();
        // Deleting asks for confirmation; the right button confirms it, leaving one address.
        dialog().findViewById(R.id.sdk_dialog_right_btn).performClick();
        Backend.await(() -> addresses.getAdapter().getCount() == 1);
        // Tapping an address chooses it and closes the select screen; resuming the confirm screen
        // shows the choice.
        row(addresses, 0).findViewById(R.id.rl_address).performClick();
        assertTrue(select.get().isFinishing());
        confirm.pause().resume();
        // The label text is stripped so that only the address line is compared.
        assertEquals("王芳芳 13700000013 南京秦淮区珠江路88号", text(confirm.get().findViewById(R.id.rl_address)).replace("收货地址", "").trim());
    }

    private Activity shop() throws Exception {
        // setup() takes the workspace through create, start and resume.
        Activity work = Robolectric.buildActivity(CRMWorkActivity.class).setup().get();
        ((GridView) work.findViewById(R.id.gv_work)).performItemClick(null, 4, 4);
        shopController = build(shadowOf(work).getNextStartedActivity());
        Activity shop = shopController.get();
        // Every test begins only once the home list shows 卫浴, meaning the categories have loaded.
        Backend.await(() -> text(shop.findViewById(R.id.home_list)).contains("卫浴"));
        return shop;
    }

    private Activity category(Activity shop, int tile) throws Exception {
        shop.findViewById(tile).performClick();
        // Returns whatever activity the tile started, built and resumed by open().
        return open(shadowOf(shop).getNextStartedActivity());
    }

    private static Activity open(Intent intent) throws Exception {
        return build(intent).get();
    }

    private static ActivityController<? extends Activity> build(Intent intent) throws Exception {
        // The activity class comes from the intent's component name; Class.forName fails if the
        // class is absent, and asSubclass fails if it is not an Activity.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        // Idling runs work already posted to the main thread, such as first loads, before the test
        // touches the views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Dialog dialog() {
        // This is the newest dialog the process has shown, which may be an older one, or null
        // before any dialog appears.
        return ShadowDialog.getLatestDialog();
    }

    private static View row(AdapterView<?> list, int position) {
        // Asks the adapter for a new row with no recycled view, so rows that are off screen can be
        // read too; positions include the list's extra rows.
        return list.getAdapter().getView(position, null, list);
    }

    private static View cartRow(StickyListHeadersListView cart, int position) {
        // Same as row, but through the sticky-header list's own adapter.
        return cart.getAdapter().getView(position, null, cart);
    }

    private static String cartText(StickyListHeadersListView cart) {

        StringBuilder out = new StringBuilder();
        for (int i = 0; i < cart.getAdapter().getCount(); i++) {
            out.append(text(cartRow(cart, i)));
        }
        // Joined row texts can leave double spaces where rows meet; these are collapsed to one.
        return out.toString().replaceAll(" +", " ");
    }

    /** The texts of a list's rows, shown or not. */
    private static String rows(AdapterView<?> list) {
        // Each row's text already ends with a space from text(), so the rows are not run together.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(text(row(list, i)));
        }
        return out.toString();
    }

    private static int rowOf(AdapterView<?> list, String part) {
        // Returns the first matching position, and fails the test when no row contains the text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(row(list, i)).contains(part)) {
                return i;
            }
        }
        throw new AssertionError("no row with " + part);
    }

    private static String title(Activity activity) {
        // Looks inside home_page_container so the title comes from the shop's visible page.
        return text(activity.findViewById(R.id.home_page_container).findViewById(R.id.titlebar_title_tv)).trim();
    }

    private static String right(Activity activity, int contentView) {
        // Finds the labelled item by its id, then reads its right-hand label.
        return right(activity.findViewById(contentView), contentView);
    }

    private static String right(View parent, int contentView) {
        // Uses the view itself when it already has the id, for example a row's child passed in
        // directly.
        View view = parent.getId() == contentView ? parent : parent.findViewById(contentView);
        return text(view.findViewById(R.id.content_right_label)).trim();
    }

    private static String text(Dialog dialog) {
        // The decor view covers the whole dialog window, including its title and buttons.
        return text(dialog.getWindow().getDecorView());
    }

    /** The texts a view shows, rows of a list included, joined by spaces. */
    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        // Anything not VISIBLE (GONE or INVISIBLE) adds nothing, which keeps hidden rows and
        // labels out of the comparisons.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // No-break spaces become plain spaces and runs of spaces collapse, so the expected
            // strings can use single spaces; the trailing space separates one view from the next.
            out.append(((TextView) view).getText().toString().replace('\u00a0', ' ').replaceAll(" +", " ")).append(' ');
        }
        // A list with an adapter is read row by row through the adapter. One without an adapter
        // falls through to the plain child walk, since it is also a ViewGroup.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            out.append(rows((AdapterView<?>) view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}

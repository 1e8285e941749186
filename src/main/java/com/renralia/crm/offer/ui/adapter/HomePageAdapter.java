/*
 * Shows a home page list in which each row holds up to four category tiles, each with a name, an
 * image and a click action. trasforData cuts the classes list of a HomePageEntity into groups of
 * typeColums entries, wraps each group in a HomePageData tagged DataType_BigType and refreshes the
 * list. getView dispatches on that tag to getBigTypeView, which inflates or reuses a row, looks
 * its tiles up into adapter fields and then fills them by index 0 to 3. Those view fields are
 * shared by all rows and rewritten on every getView call, so finding the views must come before
 * binding them for the same row. Tapping a tile stores its id, enters the large-category flow and
 * sends a local broadcast.
 */
package com.renralia.crm.offer.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.offer.model.entity.HomePageEntity;
import com.renralia.crm.utils.BitmapUtil;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.ViewTextUtils;
import com.renralia.hllbase.base.utils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends BaseAdapter {
    protected Context mContext;
    /**
     * Rows built by trasforData; null until its first call, which getCount reports as zero rows.
     */
    private List<HomePageData> data;

    /**
     * Tile views of the row currently being bound; findBigTypeViews overwrites them for each row,
     * so they hold valid views only during one getView call.
     */
    private TextView tv_homepage_type_name1, tv_homepage_type_name2, tv_homepage_type_name3, tv_homepage_type_name4;
    private ImageView iv_homepage_type_iamge1, iv_homepage_type_iamge2, iv_homepage_type_iamge3, iv_homepage_type_iamge4;
    private LinearLayout ll_homepage_type_name1, ll_homepage_type_name2, ll_homepage_type_name3, ll_homepage_type_name4;
    private ImageView iv_item_activity_image1,iv_item_activity_image2;
    private View view_line;

    /**
     * Tiles per row: trasforData starts a new group every typeColums entries, while
     * initBigTypeData fills exactly four slots by index 0 to 3.
     */
    private int typeColums = 4;
    private int activityColums = 2;


    /**
     * getViewTypeCount returns the literal 2 rather than this constant; the type values stored in
     * rows must stay at 0 or 1, because ListView expects item types below the type count.
     */
    private final int DataType_Count = 2;
    private final int DataType_BigType = 0;
    private final int DataType_Different_District = 1;

    public HomePageAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * 类型展示数据中转器，需要重新安排，方便page展示，将原数据分类
     *
     * @param data
     */
    public void trasforData(HomePageEntity data) {
        // The list object is kept and cleared rather than replaced, so a null entity or empty
        // classes leaves zero rows instead of the previous ones.
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.clear();
        if (data == null) {
            notifyDataSetChanged();
            return;
        }

        if (data.classes == null || data.classes.size() == 0) {
            /**
             * 不展示大类
             */
        } else {
            List<HomePageEntity.TypesInfo> childData = null;
            for (int i = 0; i < data.classes.size(); i++) {
                // Every typeColums-th entry opens a new group that is added to this.data at once
                // and then filled in place by later iterations. For example, 6 classes with
                // typeColums 4 give groups of indexes 0–3 and 4–5, which is two rows, the second
                // with two tiles.
                if (i % typeColums == 0) {
                    childData = new ArrayList<>(typeColums);
                    childData.add(data.classes.get(i));
                    HomePageData bigData = new HomePageData(DataType_BigType, childData);
                    this.data.add(bigData);
                } else {
                    // childData is set before this point because index 0 always takes the branch
                    // above.
                    childData.add(data.classes.get(i));
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    /**
     * Row record: dataType selects the layout in getView, and for DataType_BigType rows dataDetail
     * holds the List of HomePageEntity.TypesInfo built in trasforData.
     */
    public class HomePageData {
        public HomePageData(int dataType, Object dataDetail) {
            this.dataDetail = dataDetail;
            this.dataType = dataType;
        }

        public int dataType;//0：大类列表， 1：不同区域
        public Object dataDetail;

    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 is returned only when there are no rows; otherwise the stored row type.
        if (data == null || data.size() == 0) {
            return -1;
        } else {
            return data.get(position).dataType;
        }
    }

    @Override
    public HomePageData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = null;
        switch (type) {
            case DataType_BigType:
                view = getBigTypeView(position, convertView, parent);
                break;
            case DataType_Different_District:
                break;
        }
        return view;
    }

    /**
     * 设置大品牌列表需要展示的view
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private View getBigTypeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A non-null convertView is reused as is; it is a view this adapter built earlier for
            // a row of the same type.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_homepage_type_item, parent, false);
        }
        // Order matters: initBigTypeData writes to the fields that findBigTypeViews has just
        // pointed at this row.
        findBigTypeViews(position, convertView);
        initBigTypeData(position, convertView);
        return convertView;
    }

    /**
     * 绑定大品牌列表的view
     *
     * @param position
     * @param row
     */
    private void findBigTypeViews(int position, View row) {
        tv_homepage_type_name1 = (TextView) ViewHolderUtil.get(row, R.id.tv_homepage_type_name1);
        tv_homepage_type_name2 = (TextView) ViewHolderUtil.get(row, R.id.tv_homepage_type_name2);
        tv_homepage_type_name3 = (TextView) ViewHolderUtil.get(row, R.id.tv_homepage_type_name3);
        tv_homepage_type_name4 = (TextView) ViewHolderUtil.get(row, R.id.tv_homepage_type_name4);
        iv_homepage_type_iamge1 = (ImageView) ViewHolderUtil.get(row, R.id.iv_homepage_type_iamge1);
        iv_homepage_type_iamge2 = (ImageView) ViewHolderUtil.get(row, R.id.iv_homepage_type_iamge2);
        iv_homepage_type_iamge3 = (ImageView) ViewHolderUtil.get(row, R.id.iv_homepage_type_image3);
        iv_homepage_type_iamge4 = (ImageView) ViewHolderUtil.get(row, R.id.iv_homepage_type_iamge4);
        ll_homepage_type_name1 = (LinearLayout) ViewHolderUtil.get(row, R.id.ll_homepage_type_name1);
        ll_homepage_type_name2 = (LinearLayout) ViewHolderUtil.get(row, R.id.ll_homepage_type_name2);
        ll_homepage_type_name3 = (LinearLayout) ViewHolderUtil.get(row, R.id.ll_homepage_type_name3);
        ll_homepage_type_name4 = (LinearLayout) ViewHolderUtil.get(row, R.id.ll_homepage_type_name4);
    }

    /**
     * 绑定大类的数据
     *
     * @param position
     * @param view
     */
    private void initBigTypeData(int position, View view) {
        // Unchecked cast of the group list that trasforData stored for this row.
        List<HomePageEntity.TypesInfo> brandBeen = ((List<HomePageEntity.TypesInfo>) data.get(position).dataDetail);
        if (brandBeen == null) {
            return;
        }

        // Each tile is bound in its own try block: a group shorter than four makes get(k) throw,
        // and the catch hides that tile and clears its name. For example, a last group of two
        // tiles leaves slots 3 and 4 invisible. A null img also ends in the catch, because
        // url.equals then throws.
        try {
            ViewUtils.setViewVisible(ll_homepage_type_name1);
            ViewTextUtils.setText(tv_homepage_type_name1, brandBeen.get(0).name);
            String url = brandBeen.get(0).img;
            // The URL is kept as the image view's tag so that a reused row already showing the
            // same URL skips reloading it; ImageLoader gets display options built from
            // default_photo.
            if (!url.equals(iv_homepage_type_iamge1.getTag())) {
                iv_homepage_type_iamge1.setTag(url);
                ImageLoader.getInstance().displayImage(url, iv_homepage_type_iamge1, BitmapUtil.setConfigOfBitmap(mContext, R.mipmap.default_photo));
            }
            setBigTypeListener(ll_homepage_type_name1,brandBeen.get(0).id);
        } catch (Exception e) {
            ViewUtils.setViewInvisible(ll_homepage_type_name1);
            ViewTextUtils.setText(tv_homepage_type_name1, "");
        }
        try {
            ViewTextUtils.setText(tv_homepage_type_name2, brandBeen.get(1).name);
            String url = brandBeen.get(1).img;
            // For slots 2 and 3 the URL tag is kept on the tile layout rather than on the image
            // view; a reused row that last showed the same URL still skips the reload.
            if (!url.equals(ll_homepage_type_name2.getTag())) {
                ll_homepage_type_name2.setTag(url);
                ImageLoader.getInstance().displayImage(url, iv_homepage_type_iamge2, BitmapUtil.setConfigOfBitmap(mContext, R.mipmap.default_photo));
            }
            setBigTypeListener(ll_homepage_type_name2,brandBeen.get(1).id);
            // This slot is made visible only after binding succeeds; any exception before this
            // line leaves it hidden through the catch.
            ViewUtils.setViewVisible(ll_homepage_type_name2);
        } catch (Exception e) {
            ViewUtils.setViewInvisible(ll_homepage_type_name2);
            ViewTextUtils.setText(tv_homepage_type_name2, "");
        }
        try {
            ViewUtils.setViewVisible(ll_homepage_type_name3);
            ViewTextUtils.setText(tv_homepage_type_name3, brandBeen.get(2).name);
            String url = brandBeen.get(2).img;
            if (!url.equals(ll_homepage_type_name3.getTag())) {
                ll_homepage_type_name3.setTag(url);
                ImageLoader.getInstance().displayImage(url, iv_homepage_type_iamge3, BitmapUtil.setConfigOfBitmap(mContext, R.mipmap.default_photo));
            }
            setBigTypeListener(ll_homepage_type_name3,brandBeen.get(2).id);
        } catch (Exception e) {
            ViewUtils.setViewInvisible(ll_homepage_type_name3);
            ViewTextUtils.setText(tv_homepage_type_name3, "");
        }
        try {
            ViewUtils.setViewVisible(ll_homepage_type_name4);
            ViewTextUtils.setText(tv_homepage_type_name4, brandBeen.get(3).name);
            String url = brandBeen.get(3).img;
            if (!url.equals(iv_homepage_type_iamge4.getTag())) {
                iv_homepage_type_iamge4.setTag(url);
                ImageLoader.getInstance().displayImage(url, iv_homepage_type_iamge4, BitmapUtil.setConfigOfBitmap(mContext, R.mipmap.default_photo));
            }
            setBigTypeListener(ll_homepage_type_name4,brandBeen.get(3).id);
        } catch (Exception e) {
            ViewUtils.setViewInvisible(ll_homepage_type_name4);
            ViewTextUtils.setText(tv_homepage_type_name4, "");
        }
    }

    /**
     * 添加大类的跳转监听
     *
     * @param view
     * @param id
     */
    private void setBigTypeListener(LinearLayout view, final String id) {
        // The listener captures this tile's id, so each bind replaces whatever listener a reused
        // tile had from another row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is set on the controller before enterLargeCategory runs, and then a local
                // broadcast with action ACTION_HOME_TO_PROTYPE is sent.
                OfferCreator.getOfferController().setLargeCategoryId(id);
                OfferCreator.getOfferFlow().enterLargeCategory(mContext);
                Intent intent=new Intent();
                intent.setAction("ACTION_HOME_TO_PROTYPE");
                LocalBroadcasts.sendLocalBroadcast(intent);
            }
        });
    }
}

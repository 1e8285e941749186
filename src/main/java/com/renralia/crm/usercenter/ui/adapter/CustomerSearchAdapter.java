/*
 * Builds a filter panel in which each of six customer categories gets a title row followed by rows
 * of up to three option cells. transferData fills an insertion-ordered map keyed by the category
 * label (title row) and by the label plus "List" (content rows). The overridden
 * notifyDataSetChanged flattens that map into the list that getCount, getItem and getView read.
 * Tapping a title's selection text folds or unfolds its category. Tapping a cell toggles the
 * entity's childChecked flag, capped at three per category, and those flags feed the title
 * summaries. transferData with a non-null entity must run before any refresh.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.base.model.entity.SelectorEntity;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.ui.fragment.CustomerSearchChoiceFragment;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomerSearchAdapter extends BaseAdapter {
    /**
     * View-type values stored in SelectData.dataType; getItemViewType returns them and getView
     * switches on them to pick the title or content layout.
     */
    private final int DataType_Title = 0;
    private final int DataType_Content = 1;
    /**
     * Each label is both the text of a category's title row and its key in dataMapNew. The same
     * label plus "List" keys that category's content rows, and the dispatch methods compare
     * against these exact strings.
     */
    private String Date_Desc_city = "城市";
    private String Date_Desc_salesman = "业务员";
    private String Date_Desc_Property = "客户属性";
    private String Date_Desc_level = "客户级别";
    private String Date_Desc_origin = "客户来源";
    private String Date_Desc_type = "客户类型";
    private String Date_Desc_communicationType = "沟通方式";
    public Context mContext;
    private ItemCheckListener itemCheckListener;

    /**
     * Flat rows in display order, rebuilt from dataMapNew on every refresh. It stays null until
     * the first non-null transferData, and getCount treats that as empty.
     */
    private ArrayList<SelectData> dataArrayList;

    private ArrayList<KeyValueEntity> communicateTypel;
    private SelectorEntity selectEntity;//标题内容数据集合
    /**
     * Values are either a single title SelectData or an ArrayList of content-row SelectData.
     * LinkedHashMap keeps categories in the order transferData adds them, with each title before
     * its rows.
     */
    private LinkedHashMap<String, Object> dataMapNew;

    public CustomerSearchAdapter(Context context) {
        mContext = context;
    }

    /**
     * 传入数据
     */
    public void transferData(SelectorEntity selectEntity) {
        this.selectEntity = selectEntity;
        // On null nothing is rebuilt; rows already shown are cleared and the list is refreshed.
        if (selectEntity == null) {
            if (dataMapNew != null) {
                dataMapNew.clear();
                notifyDataSetChanged();
            }
            return;
        }
        // New collections each time, so earlier rows and fold state are discarded and every call
        // below takes the first-call branch, building a folded category. Each category list must
        // be non-null with at least one entry, since that branch reads entities.get(0).
        communicateTypel = new ArrayList<>();
        dataMapNew = new LinkedHashMap<>();
        dataArrayList = new ArrayList<>();
        initSelectData(selectEntity.city, false, Date_Desc_city);
        initSelectData(selectEntity.salesman, false, Date_Desc_salesman);
        initSelectData(selectEntity.property, false, Date_Desc_Property);
        initSelectData(selectEntity.level, false, Date_Desc_level);
        initSelectData(selectEntity.origin, false, Date_Desc_origin);
        initSelectData(selectEntity.type, false, Date_Desc_type);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds the flat list from scratch: a title entry adds one row and a row list adds all
        // its rows. Re-putting an existing key, as folding does, keeps that key's place in the
        // LinkedHashMap, so the category stays in position. Example: city with 10 entries,
        // unfolded, gives its title followed by three content rows.
        dataArrayList.clear();
        for (Map.Entry<String, Object> entry : dataMapNew.entrySet()) {
            Object value = dataMapNew.get(entry.getKey());
            if (value instanceof ArrayList) {
                for (int i = 0; i < ((ArrayList) value).size(); i++) {
                    dataArrayList.add((SelectData) ((ArrayList) value).get(i));
                }
            } else {
                dataArrayList.add((SelectData) value);
            }

        }
        // The ListView is told to redraw only after dataArrayList matches the map.
        super.notifyDataSetChanged();
    }

    /**
     * Creates the title and first content row on first call; afterwards expands the
     * rows (up to eight entries, then an "all" entry) or folds back to the first row.
     */
    private void initSelectData(List<KeyValueEntity> entities, boolean isFuDong, String Date_Desc) {
        SelectData selectData = (SelectData) dataMapNew.get(Date_Desc);

        // First call for this category. The title can fold only with more than three entries,
        // since three fit in the first row; with two entries the third slot stays null and is
        // drawn blank.
        if (selectData == null) {
            SelectData titleData = new SelectData(DataType_Title, Date_Desc);
            if (entities.size() > 3) {
                titleData.canFold = true;
            }
            dataMapNew.put(Date_Desc, titleData);
            ArrayList<SelectData> arrayListContentList = new ArrayList<>();

            SelectData contentData = new SelectData(DataType_Content, Date_Desc);
            contentData.selectContentData1 = entities.get(0);
            if (entities.size() > 1) {
                contentData.selectContentData2 = entities.get(1);
            }
            if (entities.size() > 2) {
                contentData.selectContentData3 = entities.get(2);
            }
            arrayListContentList.add(contentData);
            dataMapNew.put(Date_Desc + "List", arrayListContentList);
        } else {
            // A category with three or fewer entries has canFold false, so tapping its title only
            // flips isFold and neither branch changes rows.
            if (isFuDong && selectData.canFold) {

                ArrayList<SelectData> arrayListContentList = (ArrayList<SelectData>) dataMapNew.get(Date_Desc + "List");
                // Appends entries from index 3 on, three per row, to the stored list that folding
                // has cut back to its first row: i % 3 == 0 starts a new row, and 1 and 2 fill its
                // second and third slots. At i == 8 the last row's third slot becomes an "all"
                // entry with id -1, so at most eight real entries appear. Example: 10 entries give
                // rows [3,4,5] and [6,7,all]; 7 entries give [3,4,5] and [6] with no "all" cell.
                for (int i = 3; i < entities.size(); i++) {
                    if (i == 8) {
                        arrayListContentList.get(arrayListContentList.size() - 1).selectContentData3 = new KeyValueEntity(-1, "全部" + Date_Desc);
                        break;
                    }
                    if (i % 3 == 0) {
                        SelectData arraySelectData = new SelectData(DataType_Content, Date_Desc);
                        arrayListContentList.add(arraySelectData);
                        arraySelectData.selectContentData1 = entities.get(i);
                    } else {
                        SelectData arraySelectData = arrayListContentList.get(arrayListContentList.size() - 1);
                        if (i % 3 == 1) {
                            arraySelectData.selectContentData2 = entities.get(i);
                        } else {
                            arraySelectData.selectContentData3 = entities.get(i);
                        }
                    }
                }
            } else if (!isFuDong && selectData.canFold) {
                // Folding replaces the row list with one holding only the first row. The extra
                // rows and any "all" cell are dropped and rebuilt on the next unfold.
                ArrayList<SelectData> arrayListContentList = (ArrayList<SelectData>) dataMapNew.get(Date_Desc + "List");
                ArrayList<SelectData> arraySelectAll = new ArrayList<>();
                arraySelectAll.add(arrayListContentList.get(0));
                dataMapNew.put(Date_Desc + "List", arraySelectAll);
            }
        }
    }


    /**
     * 初始化数据源
     */
    private void initSelectData(boolean isFuDong, String Date_Desc) {
        // Maps the label back to its entity list, then refreshes so the changed rows are flattened
        // and drawn. An unrecognised label changes no rows but still refreshes.
        if (Date_Desc.equals(Date_Desc_city)) {
            initSelectData(selectEntity.city, isFuDong, Date_Desc_city);
        }
        if (Date_Desc.equals(Date_Desc_salesman)) {
            initSelectData(selectEntity.salesman, isFuDong, Date_Desc_salesman);
        }
        if (Date_Desc.equals(Date_Desc_Property)) {
            initSelectData(selectEntity.property, isFuDong, Date_Desc_Property);
        }
        if (Date_Desc.equals(Date_Desc_level)) {
            initSelectData(selectEntity.level, isFuDong, Date_Desc_level);
        }
        if (Date_Desc.equals(Date_Desc_origin)) {
            initSelectData(selectEntity.origin, isFuDong, Date_Desc_origin);
        }
        if (Date_Desc.equals(Date_Desc_type)) {
            initSelectData(selectEntity.type, isFuDong, Date_Desc_type);
        }
        notifyDataSetChanged();
    }


    /**
     * 統計選擇了數據
     */
    private int countSelected(String Date_Desc) {
        // Counts checked entries across the whole category list, including entries past the eighth
        // that only the choice fragment shows. Date_Desc must be one of the six labels, otherwise
        // entities stays null when the loop reads it.
        List<KeyValueEntity> entities = null;
        if (Date_Desc.equals(Date_Desc_city)) {
            entities = selectEntity.city;
        }
        if (Date_Desc.equals(Date_Desc_salesman)) {
            entities = selectEntity.salesman;
        }
        if (Date_Desc.equals(Date_Desc_Property)) {
            entities = selectEntity.property;
        }
        if (Date_Desc.equals(Date_Desc_level)) {
            entities = selectEntity.level;
        }
        if (Date_Desc.equals(Date_Desc_origin)) {
            entities = selectEntity.origin;
        }
        if (Date_Desc.equals(Date_Desc_type)) {
            entities = selectEntity.type;
        }
        int count = 0;
        for (KeyValueEntity keyValueEntity : entities) {
            if (keyValueEntity.childChecked) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * Returns the full entity list for a category label, or null for any other string.
     */
    private List<KeyValueEntity> getEntitiesByDesc(String Date_Desc){
        if (Date_Desc.equals(Date_Desc_city)) {
           return selectEntity.city;
        }
        if (Date_Desc.equals(Date_Desc_salesman)) {
            return selectEntity.salesman;
        }
        if (Date_Desc.equals(Date_Desc_Property)) {
            return selectEntity.property;
        }
        if (Date_Desc.equals(Date_Desc_level)) {
            return selectEntity.level;
        }
        if (Date_Desc.equals(Date_Desc_origin)) {
            return selectEntity.origin;
        }
        if (Date_Desc.equals(Date_Desc_type)) {
            return selectEntity.type;
        }
        return null;
    }

    @Override
    public SelectData getItem(int i) {
        return dataArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return dataArrayList != null ? dataArrayList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        return dataArrayList != null ? dataArrayList.get(position).dataType : -1;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        // A recycled convertView may come from the other row type. Its tag class is therefore
        // checked, and a fresh layout is inflated on a mismatch instead of reusing the wrong
        // holder.
        switch (getItemViewType(i)) {
            case DataType_Title:
                TitleViewHolder tileViewHolder;
                if (convertView != null && convertView.getTag() instanceof TitleViewHolder) {
                    tileViewHolder = (TitleViewHolder) convertView.getTag();
                } else {
                    tileViewHolder = new TitleViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_customer_search_title_item, viewGroup, false);
                    convertView.setTag(tileViewHolder);
                }
                // Views are looked up, filled and given new listeners on every bind, so a reused
                // holder's listeners always point at the current position's data.
                findTitleViews(i, convertView, tileViewHolder);
                initTitleData(i, convertView, tileViewHolder);
                intTitleListener(i, convertView, tileViewHolder);
                return convertView;
            case DataType_Content:
                ContentViewHolder contentViewHolder;
                if (convertView != null && convertView.getTag() instanceof ContentViewHolder) {
                    contentViewHolder = (ContentViewHolder) convertView.getTag();
                } else {
                    contentViewHolder = new ContentViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_customer_search_content_item, viewGroup, false);
                    convertView.setTag(contentViewHolder);
                }
                findContentViews(i, convertView, contentViewHolder);
                initContentData(i, convertView, contentViewHolder);
                intContentListener(i, contentViewHolder);
                return convertView;
            default:
                return null;
        }

    }

    private void findContentViews(final int i, View view, ContentViewHolder contentViewHolder) {
        contentViewHolder.tv_content1 = (TextView) view.findViewById(R.id.tv_content1);
        contentViewHolder.tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
        contentViewHolder.tv_content3 = (TextView) view.findViewById(R.id.tv_content3);
    }

    private void initContentData(final int i, View view, ContentViewHolder contentViewHolder) {
        SelectData selectData = (SelectData) dataArrayList.get(i);
        // A null slot is made INVISIBLE rather than GONE, so a short last row keeps the
        // three-column spacing.
        if (selectData.selectContentData1 != null) {
            contentViewHolder.tv_content1.setVisibility(View.VISIBLE);
            contentViewHolder.tv_content1.setText(selectData.selectContentData1.name);
            setContentViewSelect(contentViewHolder.tv_content1, selectData.selectContentData1.childChecked);
        } else {
            contentViewHolder.tv_content1.setVisibility(View.INVISIBLE);
        }
        if (selectData.selectContentData2 != null) {
            contentViewHolder.tv_content2.setVisibility(View.VISIBLE);
            contentViewHolder.tv_content2.setText(selectData.selectContentData2.name);
            setContentViewSelect(contentViewHolder.tv_content2, selectData.selectContentData2.childChecked);
        } else {
            contentViewHolder.tv_content2.setVisibility(View.INVISIBLE);
        }
        if (selectData.selectContentData3 != null) {
            contentViewHolder.tv_content3.setVisibility(View.VISIBLE);
            contentViewHolder.tv_content3.setText(selectData.selectContentData3.name);
            setContentViewSelect(contentViewHolder.tv_content3, selectData.selectContentData3.childChecked);
        } else {
            contentViewHolder.tv_content3.setVisibility(View.INVISIBLE);
        }
    }

    private void intContentListener(final int i, ContentViewHolder contentViewHolder) {
        // model is captured per bind, so each click acts on the row shown at the last bind. The
        // refresh after a toggle also redraws the title summary.
        final SelectData model = (SelectData) dataArrayList.get(i);

        contentViewHolder.tv_content1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setContentSelect(model, model.selectContentData1);
                notifyDataSetChanged();
            }
        });

        contentViewHolder.tv_content2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setContentSelect(model, model.selectContentData2);
                notifyDataSetChanged();
            }
        });

        contentViewHolder.tv_content3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Id -1 marks the "all" cell added when a category has more than eight entries.
                // Tapping it hands the category's full list to the user center controller and
                // opens the choice fragment; the cast needs mContext to be a FragmentActivity. Any
                // other third cell toggles like the first two.
                if (model.selectContentData3.id == -1) {
                    CustomerSearchChoiceFragment fragment= new CustomerSearchChoiceFragment();
                    UserCenterCreator.getUserCenterController().setChoiceEntities(getEntitiesByDesc(model.dateDesc));
                    fragment.show(((FragmentActivity)mContext).getSupportFragmentManager(),"CustomerSearchChoiceFragment");
                } else {
                    setContentSelect(model, model.selectContentData3);
                    notifyDataSetChanged();
                }
            }
        });


    }

    private void setContentSelect(SelectData model, KeyValueEntity selectContentData) {
        // Unchecking is always allowed, but checking is refused with a toast when three entries of
        // the category are already checked. Example: with three checked, tapping a fourth leaves
        // every flag unchanged.
        if(selectContentData.childChecked){
            selectContentData.childChecked = !selectContentData.childChecked;
        }else{
            if(countSelected(model.dateDesc) == 3){
                ToastUtils.showToast("最多只能选择3个");
                return;
            }else{
                selectContentData.childChecked = !selectContentData.childChecked;
            }
        }
    }


    /**
     * @param boolen   是否选中
     */
    private void setContentViewSelect(TextView textView, boolean boolen) {
        // Checked cells get the pc1 text colour and border, unchecked ones tc1.
        if (boolen) {
            textView.setTextColor(mContext.getResources().getColor(R.color.pc1));
            textView.setBackgroundResource(R.drawable.textview_border_pc1);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.tc1));
            textView.setBackgroundResource(R.drawable.textview_border_tc1);
        }

    }

    private void findTitleViews(final int i, View view, TitleViewHolder titleViewHolder) {
        titleViewHolder.tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        titleViewHolder.tv_title_select = (TextView) view.findViewById(R.id.tv_title_select);
    }

    private void initTitleData(final int i, View view, TitleViewHolder titleViewHolder) {
        SelectData selectData = dataArrayList.get(i);
        titleViewHolder.tv_title_name.setText(selectData.dateDesc);
        // Shows the comma-joined names of the checked entries, or "全部" when none is checked.
        if (StringUtils.isEmpty(getTitleSelectString(selectData.dateDesc))) {
            titleViewHolder.tv_title_select.setText("全部");
        } else {
            titleViewHolder.tv_title_select.setText(getTitleSelectString(selectData.dateDesc));
        }
    }

    private String getTitleSelectString(String Date_Desc) {
        List<KeyValueEntity> entities = null;
        if (Date_Desc.equals(Date_Desc_city)) {
            entities = selectEntity.city;
        }
        if (Date_Desc.equals(Date_Desc_salesman)) {
            entities = selectEntity.salesman;
        }
        if (Date_Desc.equals(Date_Desc_Property)) {
            entities = selectEntity.property;
        }
        if (Date_Desc.equals(Date_Desc_level)) {
            entities = selectEntity.level;
        }
        if (Date_Desc.equals(Date_Desc_origin)) {
            entities = selectEntity.origin;
        }
        if (Date_Desc.equals(Date_Desc_type)) {
            entities = selectEntity.type;
        }
        // Joins checked names, each followed by a comma, then drops the last character. Example:
        // checked "A" and "B" give "A,B," and then "A,B"; nothing checked returns an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for (KeyValueEntity keyValueEntity : entities) {
            if (keyValueEntity.childChecked) {
                stringBuilder.append(keyValueEntity.name);
                stringBuilder.append(",");
            }
        }
        if(stringBuilder.length()  > 0){
            return stringBuilder.substring(0,stringBuilder.length() -1);
        }else{
            return "";
        }

    }

    private void intTitleListener(final int i, View view, TitleViewHolder titleViewHolder) {
        final SelectData selectData = getItem(i);
        titleViewHolder.tv_title_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFold starts true, so the first tap sets it false and unfolds (argument true),
                // and the next tap folds again. transferData builds new SelectData objects, which
                // resets every category to folded.
                selectData.isFold = !selectData.isFold;
                initSelectData(!selectData.isFold, selectData.dateDesc);
            }
        });
    }

    public void setItemCheckListener(ItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    public interface ItemCheckListener {
        void onItemCheck(int i, boolean isCheck);
    }

    /**
     * One row of the panel. Title rows use dateDesc, isFold and canFold; content rows use dateDesc
     * and the three cell slots, any of which may be null.
     */
    public class SelectData {
        public KeyValueEntity selectContentData1;
        public KeyValueEntity selectContentData2;
        public KeyValueEntity selectContentData3;
        public String selectString = "全部";
        public boolean isFold = true;
        public boolean canFold = false;
        public String dateDesc;
        public int dataType;

        public SelectData(int dataType, String dateDesc) {
            this.dateDesc = dateDesc;
            this.dataType = dataType;
        }
    }

    public class TitleViewHolder {
        public TextView tv_title_name;
        public TextView tv_title_select;
    }

    public class ContentViewHolder {
        public TextView tv_content1;
        public TextView tv_content2;
        public TextView tv_content3;

    }
}

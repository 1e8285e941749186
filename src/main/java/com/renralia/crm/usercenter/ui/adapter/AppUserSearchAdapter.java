/*
 * Builds the rows of a search-filter list for app users from a SelectorEntity. Each of four
 * categories (city, salesman, member grade, goods type) gets a title row followed by content rows
 * of up to three choices each, and the list ends with rows for text or range filters backed by
 * OtherSelector. transferData seeds dataMapNew, which holds each category's title and content rows
 * in insertion order, and notifyDataSetChanged flattens that map into dataArrayList, the list
 * getView reads. Tapping a title folds or unfolds its category, tapping a choice toggles its
 * childChecked flag (at most three per category), and tapping an other row opens a dialog whose
 * text is stored on the OtherSelector. setOtherSelectorData later copies those texts into a
 * SearchAppUserListPara request.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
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
import com.renralia.crm.usercenter.model.entity.OtherSelector;
import com.renralia.crm.usercenter.model.request.SearchAppUserListPara;
import com.renralia.crm.usercenter.ui.fragment.CustomerSearchChoiceFragment;
import com.renralia.crm.utils.Dictionary;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppUserSearchAdapter extends BaseAdapter
{
    /**
     * Row kinds are stored in SelectData.dataType and returned by getItemViewType; getView
     * switches on the literals 0, 1 and 2, so these values must stay in step with it.
     */
    private final int DataType_Title = 0;
    private final int DataType_Content = 1;
    private final int DataType_Other = 2;
    /**
     * Keyed by category label: the label maps to the title SelectData, and label + "List" maps to
     * an ArrayList of content rows, so the insertion order in transferData sets the order in which
     * categories are shown.
     */
    private LinkedHashMap<String,Object> dataMapNew;
    /**
     * Flattened rows in display order, rebuilt by notifyDataSetChanged; the last four entries are
     * taken to be the other-selector rows.
     */
    private ArrayList<SelectData> dataArrayList;
    private SelectorEntity selectEntity;
    public Context mContext;

    /**
     * Each label has three roles: title text, key in dataMapNew, and the value the lookup helpers
     * compare to pick a category's list from selectEntity.
     */
    private String Date_Desc_city ="城市";
    private String Date_Desc_salesman="业务员";
    private String Date_Desc_Grade ="会员级别";
    private String Date_Desc_Goods_Type        ="购买材料类别";


    public AppUserSearchAdapter(Context mContext)
    {
        this.mContext = mContext;
    }

    /**
     * Resets the map and the row list and rebuilds every category folded; a null entity keeps the
     * old rows and skips the refresh. Because dataArrayList starts empty here, the refresh creates
     * fresh other-selector rows, which drops any text entered in earlier ones.
     */
    public void transferData(SelectorEntity selectEntity){
        this.selectEntity = selectEntity;
        if(selectEntity == null)
            return;
        dataMapNew = new LinkedHashMap<>();
        dataArrayList = new ArrayList<>();
        // The order of these calls is the display order of the categories; each list is read with
        // get(0), so it must hold at least one entry.
        initSelectData(selectEntity.city , false , Date_Desc_city);
        initSelectData(selectEntity.salesman , false , Date_Desc_salesman);
        initSelectData(selectEntity.grade , false , Date_Desc_Grade);
        initSelectData(selectEntity.goodsTypeList, false ,Date_Desc_Goods_Type);
        notifyDataSetChanged();
    }

    /**
     * Overridden so that every refresh, including those from click handlers, rebuilds
     * dataArrayList from dataMapNew before the ListView redraws.
     */
    @Override
    public void notifyDataSetChanged(){
        List<SelectData> savedOtherDate;
        // A list with fewer than four rows, as right after transferData, gets new other rows;
        // otherwise the current last four are kept, so text the user entered in them survives the
        // rebuild.
        if(dataArrayList.size() < 4){
            savedOtherDate = initOtherSelectData();
        }else{
            savedOtherDate = new ArrayList<>();
            // subList is a view backed by dataArrayList, so it is copied into a new list before
            // clear() below empties the backing list.
            savedOtherDate.addAll(dataArrayList.subList(dataArrayList.size() - 4 , dataArrayList .size()));
        }
        dataArrayList.clear();
        // Map values are either a title SelectData or an ArrayList of content rows; the lists are
        // spread out so each content row becomes its own list item right after its title.
        for (String key : dataMapNew.keySet()) {
            Object selectData  =  dataMapNew.get(key);
            if(selectData instanceof ArrayList){
                for (int i = 0; i < ((ArrayList) selectData).size() ; i++) {
                    dataArrayList.add((SelectData) ((ArrayList) selectData).get(i));
                }
            }else{
                dataArrayList.add((SelectData) selectData);
            }
        }
        dataArrayList.addAll(savedOtherDate);
        super.notifyDataSetChanged();
    }

    /**
     * Creates one other row per OtherSelector from OtherSelector.initOtherSelector; later
     * refreshes reuse these SelectData objects.
     */
    private List<SelectData> initOtherSelectData() {
        List<SelectData> otherSelectDataList = new ArrayList<>();
        List<OtherSelector> otherSelectorList = OtherSelector.initOtherSelector();
        for (OtherSelector otherSelector : otherSelectorList) {
            otherSelectDataList.add(new SelectData(otherSelector));
        }
        return otherSelectDataList;
    }

    /**
     * Builds, expands or folds one category. On the first call for a label it adds the title,
     * marks it foldable when the list has more than three entries, and adds one content row
     * holding entries 0 to 2. With b true on a foldable category it appends rows for the remaining
     * entries; with b false it cuts the rows back to the first. Later calls do nothing for a
     * category that is not foldable.
     */
    private void initSelectData(List<KeyValueEntity> cityList, boolean b, String date_desc_city) {
        // The title row stored under the label shows whether this category was already built.
        SelectData selectData = (SelectData) dataMapNew.get(date_desc_city);
        if(selectData == null){
            selectData = new SelectData(DataType_Title , date_desc_city);
            if(cityList.size() > 3){
                selectData.canFold = true;
            }
            dataMapNew.put(date_desc_city , selectData);
            ArrayList<SelectData> listForFold = new ArrayList<>();
            SelectData selectDataContent = new SelectData(DataType_Content , date_desc_city);
            selectDataContent.selectContentData1 = cityList.get(0);
            if(cityList.size() >1){
                selectDataContent.selectContentData2 = cityList.get(1);
            }
            if(cityList.size() >2){
                selectDataContent.selectContentData3 = cityList.get(2);
            }
            listForFold.add(selectDataContent);
            // The content rows sit under a second key so the fold steps can replace them while the
            // title object, and its isFold state, stays in place.
            dataMapNew.put(date_desc_city + "List" , listForFold);
        }else if(b && selectData.canFold){
            ArrayList<SelectData> listForFold = (ArrayList<SelectData>) dataMapNew.get(date_desc_city + "List");
            // Entries fill three per row by i % 3: 0 starts a new row, and 1 and 2 fill its second
            // and third cells. At i == 8 the third cell of the last row becomes a marker with id
            // -1 and the method returns, so at most eight real entries show. Example with ten
            // cities: rows [0,1,2], [3,4,5], [6,7,marker]; with exactly eight entries the loop
            // ends at i == 7 and no marker is added.
            for (int i = 3; i < cityList.size(); i++) {
                if (i == 8) {
                    listForFold.get(listForFold.size() - 1)
                            .selectContentData3 = new KeyValueEntity(-1, "全部" + date_desc_city);
                    return;
                }
                switch (i % 3) {
                    case 0:
                        SelectData selectDataContent = new SelectData(DataType_Content, date_desc_city);
                        listForFold.add(selectDataContent);
                        selectDataContent.selectContentData1 = cityList.get(i);
                        break;
                    case 1:
                        selectDataContent = listForFold.get(listForFold.size() - 1);
                        selectDataContent.selectContentData2 = cityList.get(i);
                        break;
                    case 2:
                        selectDataContent = listForFold.get(listForFold.size() - 1);
                        selectDataContent.selectContentData3 = cityList.get(i);
                        break;
                    default:
                        break;
                }
            }
        }else if(!b &&selectData.canFold){
            // Folding keeps only the first content row and puts a new list in the map, so the rows
            // added by an earlier expansion, including any id -1 marker, are dropped.
            ArrayList<SelectData> SelectDataContentList = (ArrayList<SelectData>) dataMapNew.get(date_desc_city + "List");
            ArrayList<SelectData> listForFold = new ArrayList<>();
            listForFold.add(SelectDataContentList.get(0));
            dataMapNew.put(date_desc_city + "List", listForFold);
        }
    }

    /**
     * Maps a category label to its list in selectEntity, applies the fold change, then refreshes
     * the rows.
     */
    private void initSelectData(boolean b, String date_desc_city) {
        if(date_desc_city.equals(Date_Desc_city)){
            initSelectData(selectEntity.city , b , Date_Desc_city);
        }
        if(date_desc_city.equals(Date_Desc_salesman)){
            initSelectData(selectEntity.salesman , b , Date_Desc_salesman);
        }
        if(date_desc_city.equals(Date_Desc_Grade)){
            initSelectData(selectEntity.grade , b , Date_Desc_Grade);
        }
        if(date_desc_city.equals(Date_Desc_Goods_Type)){
            initSelectData(selectEntity.goodsTypeList , b , Date_Desc_Goods_Type);
        }
        notifyDataSetChanged();
    }

    /**
     * Counts checked entries across the category's whole list, not only the cells shown, so
     * entries hidden by folding also count toward the limit of three.
     */
    private int countSelected(String date_desc_city) {
        List<KeyValueEntity> SeletedList = null;
        if(date_desc_city.equals(Date_Desc_city)){
            SeletedList = selectEntity.city;
        }
        if(date_desc_city.equals(Date_Desc_salesman)){
            SeletedList = selectEntity.salesman;
        }
        if(date_desc_city.equals(Date_Desc_Grade)){
           SeletedList = selectEntity.grade ;
        }
        if(date_desc_city.equals(Date_Desc_Goods_Type)){
            SeletedList = selectEntity.goodsTypeList;
        }
        int count =0;
        for (KeyValueEntity keyValueEntity : SeletedList) {
            if(keyValueEntity.childChecked){
                count ++;
            }
        }
        return count;
    }

    /**
     * Returns null for a label that matches no category.
     */
    private List<KeyValueEntity> getEntitiesByDesc(String date_desc_city) {
        if (date_desc_city.equals(Date_Desc_city)) {
            return selectEntity.city;
        }
        if (date_desc_city.equals(Date_Desc_salesman)) {
            return selectEntity.salesman;
        }
        if (date_desc_city.equals(Date_Desc_Grade)) {
            return selectEntity.grade;
        }
        if (date_desc_city.equals(Date_Desc_Goods_Type)) {
            return selectEntity.goodsTypeList;
        }
        return null;
    }

    @Override
    public SelectData getItem(int position)
    {
        return dataArrayList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getCount()
    {
        // transferData may not have run yet, so a null list reports zero rows.
        return dataArrayList != null ?dataArrayList.size() : 0;
    }

    @Override
    public int getItemViewType(int position)
    {
        return dataArrayList != null ?dataArrayList.get(position).dataType : -1;
    }

    /**
     * getViewTypeCount is not overridden, so BaseAdapter reports a single type and the ListView
     * may pass a recycled view of another row kind; the instanceof checks on the tag inflate the
     * right layout in that case.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        switch (getItemViewType(position)){
            case 0:
                TitleViewHolder titleHolder = null;
                if(convertView == null || !(convertView.getTag() instanceof TitleViewHolder)){
                    titleHolder = new TitleViewHolder();
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.view_customer_search_title_item , parent ,false);
                    convertView.setTag(titleHolder);
                }else{
                    titleHolder = (TitleViewHolder) convertView.getTag();
                }
                // Views are looked up again on every bind, even when the holder is reused, and are
                // then filled and given listeners for this position.
                findTitleViews(position , convertView , titleHolder);
                initTitleData(position , convertView , titleHolder);
                intTitleListener(position , convertView , titleHolder);
                break;
            case 1:
                ContentViewHolder contentHolder = null;
                if(convertView == null || !(convertView.getTag() instanceof ContentViewHolder)){
                    contentHolder = new ContentViewHolder();
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.view_customer_search_content_item ,parent ,false);
                    convertView.setTag(contentHolder);
                }else{
                    contentHolder = (ContentViewHolder) convertView.getTag();
                }
                findContentViews(position , convertView , contentHolder);
                initContentData(position ,convertView ,contentHolder);
                intContentListener(position ,contentHolder);
                break;
            case 2:
                OtherViewHolder otherViewHolder = null;
                if(convertView == null || !(convertView.getTag() instanceof OtherViewHolder)){
                    otherViewHolder = new OtherViewHolder();
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.view_appuser_search_other_item , parent ,false);
                    convertView.setTag(otherViewHolder);
                }else{
                    otherViewHolder = (OtherViewHolder) convertView.getTag();
                }
                findOtherView(position ,convertView , otherViewHolder);
                initOtherData(position ,convertView ,otherViewHolder);
                initOtherListener(position ,otherViewHolder);

                break;
            default:
                return null;
        }

        return convertView;
    }

    /**
     * Both cells open the same dialog; the flag says which string of the row's OtherSelector
     * receives the result.
     */
    private void initOtherListener(int position, OtherViewHolder otherViewHolder) {

        final SelectData model = dataArrayList.get(position);

        otherViewHolder.other_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(model.otherSelector , true);
            }
        });

        otherViewHolder.other_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(model.otherSelector , false);
            }
        });
    }

    /**
     * Builds a two-button dialog. The confirm button copies the entered text into leftTvStr when b
     * is true and into rightTvStr otherwise, then refreshes so initOtherData shows it. The cancel
     * button gets no listener. The builder is final so the callback can read its content after
     * input.
     */
    private void showDialog(final OtherSelector otherSelector, final boolean b) {
        final CustomDialogBuilder builder = new CustomDialogBuilder(mContext);
        if(otherSelector.hasRight){
            builder.text(true , "1");
        }else{
            builder.text(true , "1" , true);
        }
        builder.leftBtn(mContext.getResources().getColor(R.color.simple_text_color15),
                mContext.getResources().getString(R.string.cancel_btn), 16, null);
        builder.rightBtn(mContext.getResources().getColor(R.color.simple_text_color3),
                mContext.getResources().getString(R.string.sure_btn), 16,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(b){
                            otherSelector.leftTvStr = builder.getContent();
                        }else{
                            otherSelector.rightTvStr = builder.getContent();
                        }
                        notifyDataSetChanged();
                    }
                });
        builder.build().show();

    }

    /**
     * Rows without a right-hand value hide both the right cell and the divider, leaving a single
     * input. Visibility is set in both branches because the view may be recycled from a row of the
     * other form.
     */
    private void initOtherData(int position, View convertView, OtherViewHolder otherViewHolder) {
        SelectData selectData = dataArrayList.get(position);
        if (!selectData.otherSelector.hasRight){
            otherViewHolder.other_right.setVisibility(View.GONE);
            otherViewHolder.other_split.setVisibility(View.GONE);
        }else{
            otherViewHolder.other_right.setVisibility(View.VISIBLE);
            otherViewHolder.other_split.setVisibility(View.VISIBLE);
        }
        otherViewHolder.tv_title_other.setText(selectData.otherSelector.otherTitle);
        otherViewHolder.other_right.setText(selectData.otherSelector.rightTvStr);
        otherViewHolder.other_left.setText(selectData.otherSelector.leftTvStr);
    }

    private void findOtherView(int position, View convertView, OtherViewHolder otherViewHolder) {
        otherViewHolder.tv_title_other = (TextView) convertView.findViewById(R.id.tv_title_other);
        otherViewHolder.other_left = (TextView) convertView.findViewById(R.id.other_left);
        otherViewHolder.other_right = (TextView) convertView.findViewById(R.id.other_right);
        otherViewHolder.other_split = (TextView) convertView.findViewById(R.id.other_split);
    }

    private void findContentViews(int position, View convertView, ContentViewHolder contentHolder) {
        contentHolder.tv_content1 = (TextView) convertView.findViewById(R.id.tv_content1);
        contentHolder.tv_content2 = (TextView) convertView.findViewById(R.id.tv_content2);
        contentHolder.tv_content3 = (TextView) convertView.findViewById(R.id.tv_content3);
    }

    /**
     * Each cell is set in both branches because views are recycled. Missing cells are INVISIBLE
     * rather than GONE, so they keep their space and the remaining cells stay in their columns.
     */
    private void initContentData(int position, View convertView, ContentViewHolder contentHolder) {
        SelectData selectData = dataArrayList.get(position);
        if(selectData.selectContentData1 != null){
            contentHolder.tv_content1.setVisibility(View.VISIBLE);
            contentHolder.tv_content1.setText(selectData.selectContentData1.name);
            setContentViewSelect(contentHolder.tv_content1, selectData.selectContentData1.childChecked);
        }else{
            contentHolder.tv_content1.setVisibility(View.INVISIBLE);
        }
        if(selectData.selectContentData2 != null){
            contentHolder.tv_content2.setVisibility(View.VISIBLE);
            contentHolder.tv_content2.setText(selectData.selectContentData2.name);
            setContentViewSelect(contentHolder.tv_content2, selectData.selectContentData2.childChecked);
        }else{
            contentHolder.tv_content2.setVisibility(View.INVISIBLE);
        }
        if(selectData.selectContentData3 != null){
            contentHolder.tv_content3.setVisibility(View.VISIBLE);
            contentHolder.tv_content3.setText(selectData.selectContentData3.name);
            setContentViewSelect(contentHolder.tv_content3, selectData.selectContentData3.childChecked);
        }else{
            contentHolder.tv_content3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Listeners capture this row's SelectData, so a tap changes the KeyValueEntity shared with
     * selectEntity, and the refresh redraws its checked colours and the title summary.
     */
    private void intContentListener(int position, ContentViewHolder contentHolder) {
        final SelectData model = dataArrayList.get(position);
        contentHolder.tv_content1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setContentSelect(model ,model.selectContentData1);
                notifyDataSetChanged();
            }
        });

        contentHolder.tv_content2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setContentSelect(model ,model.selectContentData2);
                notifyDataSetChanged();
            }
        });

        contentHolder.tv_content3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An id of -1 marks the all-entries cell added on expansion. Instead of toggling,
                // it hands the category's whole list to the user center controller and opens
                // CustomerSearchChoiceFragment; the cast requires mContext to be a
                // FragmentActivity.
                if(model.selectContentData3.id == -1){
                    CustomerSearchChoiceFragment choiceFragment = new CustomerSearchChoiceFragment();
                    UserCenterCreator.getUserCenterController()
                            .setChoiceEntities(getEntitiesByDesc(model.dateDesc));

                    choiceFragment.show(((FragmentActivity)mContext).getSupportFragmentManager()
                            ,"CustomerSearchChoiceFragment");
                }else{
                    setContentSelect(model ,model.selectContentData3);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Unchecking always succeeds; checking is refused with a toast once countSelected reports
     * three. Example: with three cities checked, tapping a fourth leaves it unchecked, while
     * tapping one of the three unchecks it.
     */
    private void setContentSelect(SelectData model, KeyValueEntity selectContentData1) {
        if(selectContentData1.childChecked){
            selectContentData1.childChecked = !selectContentData1.childChecked;
        }else{
            if(countSelected(model.dateDesc) == 3){
                ToastUtils.showToast("最多只能选择3个");
                return;
            }else{
                selectContentData1.childChecked = !selectContentData1.childChecked;
            }

        }
    }

    /**
     * Checked cells use the pc1 colour and border, unchecked ones the tc1 pair.
     */
    private void setContentViewSelect(TextView textView, boolean b) {
        if(b){
            textView.setTextColor(mContext.getResources().getColor(R.color.pc1));
            textView.setBackgroundResource(R.drawable.textview_border_pc1);
        }else{
            textView.setTextColor(mContext.getResources().getColor(R.color.tc1));
            textView.setBackgroundResource(R.drawable.textview_border_tc1);
        }
    }

    private void findTitleViews(int position, View convertView, TitleViewHolder titleHolder) {
        titleHolder.tv_title_name = (TextView) convertView.findViewById(R.id.tv_title_name);
        titleHolder.tv_title_select = (TextView) convertView.findViewById(R.id.tv_title_select);
    }

    private void initTitleData(int position, View convertView, TitleViewHolder titleHolder) {
        SelectData currenTdata = dataArrayList.get(position);
        titleHolder.tv_title_name.setText(currenTdata.dateDesc);

        // An empty summary, meaning nothing in the category is checked, shows the 全部 label
        // instead.
        if(StringUtils.isEmpty(getTitleSelectString(currenTdata.dateDesc))){
            titleHolder.tv_title_select.setText("全部");
        }else{
            titleHolder.tv_title_select.setText(getTitleSelectString(currenTdata.dateDesc));
        }
    }

    /**
     * Joins the names of the category's checked entries with commas and drops the trailing comma,
     * so checked entries A and B give "A,B"; with nothing checked it returns "".
     */
    private String getTitleSelectString(String date_desc) {
        List<KeyValueEntity> SeletedList = null;
        StringBuilder sb = new StringBuilder();
        if(date_desc.equals(Date_Desc_city)){
            SeletedList = selectEntity.city;
        }
        if(date_desc.equals(Date_Desc_salesman)){
            SeletedList = selectEntity.salesman;
        }
        if(date_desc.equals(Date_Desc_Grade)){
            SeletedList = selectEntity.grade ;
        }
        if(date_desc.equals(Date_Desc_Goods_Type)){
            SeletedList = selectEntity.goodsTypeList;
        }
        for (KeyValueEntity keyValueEntity : SeletedList) {
            if(keyValueEntity.childChecked){
                sb.append(keyValueEntity.name).append(",");
            }
        }
        if(sb.length() > 0){
            return sb.substring(0 , sb.length() - 1);
        }else{
            return "";
        }
    }

    /**
     * Toggles the title's isFold and passes its inverse as b: the first tap sets isFold to false
     * and expands, and the next sets it to true and folds. The flag lives on the title SelectData,
     * which dataMapNew keeps across rebuilds.
     */
    private void intTitleListener(int position, View convertView, TitleViewHolder titleHolder) {
        final SelectData selectData = getItem(position);
        titleHolder.tv_title_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectData.isFold = !selectData.isFold;
                initSelectData(!selectData.isFold , selectData.dateDesc);
            }
        });
    }

    public class TitleViewHolder
    {
        public TextView tv_title_name;
        public TextView tv_title_select;

    }

    public class ContentViewHolder
    {
        public TextView tv_content1;
        public TextView tv_content2;
        public TextView tv_content3;
    }

    public class OtherViewHolder
    {
        public TextView tv_title_other;
        public TextView other_split;
        public TextView other_left;
        public TextView other_right;
    }

    /**
     * One list row: dataType picks the layout; title rows use dateDesc, isFold and canFold;
     * content rows fill up to three KeyValueEntity cells; other rows carry an OtherSelector.
     */
    public class SelectData{
        public int dataType;
        public String dateDesc;
        public String selectString="全部";
        public boolean isFold = true;
        public boolean canFold = false;
        public KeyValueEntity selectContentData1;
        public KeyValueEntity selectContentData2;
        public KeyValueEntity selectContentData3;
        public OtherSelector otherSelector;

        public SelectData(int dataType, String date_desc_city) {
            this.dateDesc = date_desc_city;
            this.dataType = dataType;
        }

        /**
         * Other rows leave dateDesc null, so only dataType and otherSelector identify them.
         */
        public SelectData(OtherSelector otherSelector) {
            this.dataType = 2;
            this.otherSelector =otherSelector;
        }
    }
    private ItemCheckListener itemCheckListener;


    public void setItemCheckListener(ItemCheckListener itemCheckListener)
    {
        this.itemCheckListener = itemCheckListener;
    }

    public interface ItemCheckListener
    {
        void onItemCheck(int position, boolean isUsingRetailPrice);
    }


    /**
     * Walks the other rows and writes their texts into the request, matching each row to its
     * fields by comparing otherTitle with the Dictionary descriptions. Empty text becomes null;
     * otherwise range values go through Integer.valueOf, so they must be decimal integers within
     * int range.
     */
    public void setOtherSelectorData(SearchAppUserListPara para) {
        for (SelectData selectData : dataArrayList) {
            if(selectData.dataType == 2){
                if(selectData.otherSelector.otherTitle.equals(Dictionary.OTHER_SELECTOR_0.getDesc())){
                    para.inviteCode = StringUtils.isEmpty(selectData.otherSelector.leftTvStr)? null:selectData.otherSelector.leftTvStr;
                }
                if(selectData.otherSelector.otherTitle.equals(Dictionary.OTHER_SELECTOR_1.getDesc())){
                    para.availableIntegralStart = StringUtils.isEmpty(selectData.otherSelector.leftTvStr)? null:Integer.valueOf(selectData.otherSelector.leftTvStr);
                    para.availableIntegralEnd = StringUtils.isEmpty(selectData.otherSelector.rightTvStr)? null:Integer.valueOf(selectData.otherSelector.rightTvStr);
                }
                if(selectData.otherSelector.otherTitle.equals(Dictionary.OTHER_SELECTOR_2.getDesc())){
                    para.frozenIntegralStart = StringUtils.isEmpty(selectData.otherSelector.leftTvStr)? null:Integer.valueOf(selectData.otherSelector.leftTvStr);
                    para.frozenIntegralEnd = StringUtils.isEmpty(selectData.otherSelector.rightTvStr)? null:Integer.valueOf(selectData.otherSelector.rightTvStr);
                }
                if(selectData.otherSelector.otherTitle.equals(Dictionary.OTHER_SELECTOR_3.getDesc())){
                    para.exchangeIntegralStart = StringUtils.isEmpty(selectData.otherSelector.leftTvStr)? null:Integer.valueOf(selectData.otherSelector.leftTvStr);
                    para.exchangeIntegralEnd = StringUtils.isEmpty(selectData.otherSelector.rightTvStr)? null:Integer.valueOf(selectData.otherSelector.rightTvStr);
                }
            }
        }
    }

    /**
     * Nulls the seven request fields that setOtherSelectorData fills; the texts held in the rows
     * are left as they are.
     */
    public void resetOtherSelectorData(SearchAppUserListPara para) {
        para.inviteCode = null;
        para.availableIntegralStart = null;
        para.availableIntegralEnd = null;
        para.frozenIntegralStart = null;
        para.frozenIntegralEnd = null;
        para.exchangeIntegralStart = null;
        para.exchangeIntegralEnd = null;
    }
}

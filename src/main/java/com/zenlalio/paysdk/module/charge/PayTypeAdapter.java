/*
 * Lists the pay channels as rows of description and icon. Each row reuses a PayTypeViewHolder
 * stored in the view's tag, and the icon is chosen from the channel's pay account number.
 */
package com.zenlalio.paysdk.module.charge;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.utils.ResourceUtils;

import java.util.ArrayList;

public class PayTypeAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private ArrayList<PayType> payChannels;
	
		
	private Activity activity;
    /**
     * 初始化支付方式列表
     * @param activity
     * @param payChannels
     */
    public PayTypeAdapter(Activity activity,ArrayList<PayType> payChannels){
    	this.activity=activity;
    	this.payChannels=payChannels;
    	this.inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public int getCount() {
		return payChannels.size();
	}

	@Override
	public Object getItem(int position) {
		return getPayChannel(position);
	}
	
	public PayType getPayChannel(int position){
		return payChannels.get(position);
	}

	/**
	 * Returns the same element as getPayChannel.
	 */
	public PayType getPayType(int position) {
		return payChannels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayType pt=getPayChannel(position);
		PayTypeViewHolder holder;
		// Rows are inflated and their views looked up only once. A recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			holder = new PayTypeViewHolder(this);
			convertView = inflater.inflate(ResourceUtils.getLayoutId(activity,"coolpad_pay_type_item"), null);
			holder.icon = (ImageView) convertView.findViewById(ResourceUtils.getId(activity,"img_picture"));
			holder.name = (TextView) convertView.findViewById(ResourceUtils.getId(activity,"pay_type_name"));
			
			convertView.setTag(holder);
		} else {
			holder = (PayTypeViewHolder) convertView.getTag();
		}
		//设置支付方式的名称和图标
		int payType=pt.getPayAccount();
		String desc=pt.getPayAccountDesc();
		// The description text is set for every channel, whatever its account number.
		holder.name.setText(desc);
		Log.d("ss11","desc:"+desc);
		// Accounts 1, 9 or 105, 41, and 103 or 104 map to the four icons. Any other account sets
		// no image, so the view keeps what it had from the layout or from an earlier row.
		switch (payType){
		case 1:
			holder.icon.setImageResource(ResourceUtils.getDrawableId(activity,"coolpad_icon_zhifubao"));
			break;
		case 9:
		case 105:
			holder.icon.setImageResource(ResourceUtils.getDrawableId(activity,"coolpad_icon_qq_blue"));
			break;
		case 41:
			holder.icon.setImageResource(ResourceUtils.getDrawableId(activity,"coolpad_icon_yinlian"));
			break;
		case 103:
		case 104:
			holder.icon.setImageResource(ResourceUtils.getDrawableId(activity,"coolpad_icon_weixin"));
			break;
		default:
			break;
		}
		return convertView;
	}
	
	

	
}

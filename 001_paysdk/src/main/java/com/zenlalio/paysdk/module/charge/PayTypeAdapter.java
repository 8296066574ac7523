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

/**
 * Shows the pay types in the order given, one icon per known id.
 */
public class PayTypeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Activity activity;
	private ArrayList<PayType> payTypes;

	public PayTypeAdapter(Activity activity, ArrayList<PayType> payTypes) {
		super();
		this.activity = activity;
		this.payTypes = payTypes;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Must not be built with a null list, since the count is read from it.
		return payTypes.size();
	}

	public PayType getPayType(int position) {
		// Positions outside the list throw from ArrayList.get.
		return payTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayTypeViewHolder holder = null;
		PayType payType = getPayType(position);
		// Rows are reused; the holder stored in the tag keeps the icon and name views so they are
		// not looked up again.
		if (convertView == null) {
			holder = new PayTypeViewHolder(this);
			// Inflated with no parent, so the root's layout params from the XML are not applied.
			convertView = inflater.inflate(ResourceUtils.getLayoutId(activity, "coolpad_pay_type_item"), null);
			holder.icon = (ImageView) convertView.findViewById(ResourceUtils.getId(activity, "img_picture"));
			holder.nameView = (TextView) convertView.findViewById(ResourceUtils.getId(activity, "pay_type_name"));
			convertView.setTag(holder);
		} else {
			holder = (PayTypeViewHolder) convertView.getTag();
		}
		int type = payType.getId();
		String desc = payType.getName();
		holder.nameView.setText(desc);
		Log.d("ss11", "desc:" + desc);

		// Id 1 uses the zhifubao icon, 103 and 104 weixin, 9 and 105 qq_blue, 41 yinlian. Any
		// other id does not set an icon.
		switch (type) {
		case 1:
			holder.icon.setImageResource(ResourceUtils.getDrawableId(activity, "coolpad_icon_zhifubao"));
			break;
		case 103:
		case 104:
			holder.icon.setImageResource(ResourceUtils.getDrawableId(activity, "coolpad_icon_weixin"));
			break;
		case 9:
		case 105:
			holder.icon.setImageResource(ResourceUtils.getDrawableId(activity, "coolpad_icon_qq_blue"));
			break;
		case 41:
			holder.icon.setImageResource(ResourceUtils.getDrawableId(activity, "coolpad_icon_yinlian"));
			break;
		default:
			break;
		}
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return getPayType(position);
	}

}

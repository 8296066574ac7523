/*
 * Backs the amount grid from a list of PaySplitInfo. selectedIndex names the chosen cell, and
 * before each bind refreshSelection copies it into every option's split flag, which bindOptionView
 * reads to mark the cell selected and colour its label. An option whose account type is 1 shows an
 * edit box instead of its label. Each bind attaches new click, editor and text listeners that
 * carry that cell's position and option.
 */
package com.zenlalio.paysdk.module.charge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlalio.paysdk.beens.PaySplitInfo;
import com.zenlalio.paysdk.utils.ResourceUtils;

import java.util.List;

public class ChargeOptionAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;

	private List<PaySplitInfo> chargeOptions;
	ChargeActivity activity;


	/**
	 * -1 means nothing is chosen. Any out-of-range value makes getSelectedOption return null and
	 * refreshSelection do nothing.
	 */
	private int selectedIndex = -1;

	public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

	/**
	 * With selectedIndex 1 over four options, the flags become 0, 1, 0, 0.
	 */
	final void refreshSelection() {
		if (selectedIndex < 0 || selectedIndex >= getCount()) {
			return ;
		}
		for (int i = 0; i < getCount(); i++) {
			PaySplitInfo option = getOption(i);
			if (selectedIndex == i) {
				option.setSplitFlag(1);
			} else {
				option.setSplitFlag(0);
			}
		}
	}
    /**
     * 初始化充值金额选项
     * @param chargeOptions
     * @param activity
     */
    public ChargeOptionAdapter(List<PaySplitInfo> chargeOptions,ChargeActivity activity){

    	this.chargeOptions=chargeOptions;
		this.activity=activity;

    	this.inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public int getCount() {
		return chargeOptions.size();
	}

	@Override
	public Object getItem(int position) {
		return getOption(position);
	}
	
	public PaySplitInfo getOption(int position){
		// Positions outside the list throw IndexOutOfBoundsException.
		return chargeOptions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position,View convertView, ViewGroup parent) {

		PaySplitInfo option = getOption(position);

		ChargeGridViewHolder holder;
		if (convertView == null) {
			holder = new ChargeGridViewHolder(this);
			convertView = inflater.inflate(ResourceUtils.getLayoutId(activity,"coolpad_item_grid"), null);
			holder.sumEdit = (EditText) convertView.findViewById(ResourceUtils.getId(activity,"sum_et"));
			holder.sumText = (TextView) convertView.findViewById(ResourceUtils.getId(activity,"sum_tv"));
			holder.chargeView = convertView.findViewById(ResourceUtils.getId(activity,"charge_re"));
			convertView.setTag(holder);
		} else {
			holder = (ChargeGridViewHolder) convertView.getTag();
		}

		// Runs on every bind so the flags match the current selectedIndex before the cell is
		// styled.
		refreshSelection();
		bindOptionView(holder, option);


		// New listeners are made on each bind so they carry this row's position and option; the
		// text watcher of the row's earlier bind is removed first.
		holder.sumEdit.setOnEditorActionListener(new AmountEditorActionListener(this));

		holder.chargeView.setOnClickListener(new AmountClickListener(this, position, option, holder));
		holder.sumEdit.removeTextChangedListener(holder.amountWatcher);
		holder.amountWatcher = new AmountTextWatcher(this, option);
		holder.sumEdit.addTextChangedListener(holder.amountWatcher);


		return convertView;
	}
	
	void showKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, 3);
	}
	
	
	

	/**
	 * Writes its argument into the last option's account type. Passing 1 makes that cell show the
	 * edit box and 0 shows the label again, which is what ChargeTouchListener passes. An empty
	 * list or a null last option changes nothing.
	 */
	public void setLastOptionValue(int balance) {
		int lastIndex = getCount() - 1;
		if (lastIndex < 0) {
			return ;
		}

		PaySplitInfo lastOption = getOption(lastIndex);

		if (null == lastOption) {
			return ;
		}

		lastOption.setAccountType(balance);
	}

	private void bindOptionView(ChargeGridViewHolder holder, PaySplitInfo option) {
		switch (option.getAccountType()) {
			case 1:

					holder.sumEdit.setVisibility(View.VISIBLE);
					holder.sumText.setVisibility(View.GONE);
					// The edit box of an account-type-1 cell takes focus as soon as it is bound.
					holder.sumEdit.requestFocus();

				break;

			default:
				holder.sumEdit.setVisibility(View.GONE);
				holder.sumText.setVisibility(View.VISIBLE);
				break;
		}

		// A positive balance shows the amount followed by the coin text; 0 or less shows the
		// other-money text.
		if (0 < option.getBalance()) {
			holder.sumText.setText(option.getBalance()+ activity.getResources().getString(ResourceUtils.getStringId(activity, "coolpad_coolcoin")));
		} else {
			holder.sumText.setText(activity.getResources().getString(ResourceUtils.getStringId(activity, "coolpad_othermoney")));
		}

		if (option.getSplitFlag() == 0) {
			holder.chargeView.setSelected(false);
			holder.sumText.setTextColor(activity.getResources().getColor(ResourceUtils.getColorId(activity, "text_dark_80")));
		} else {
			holder.chargeView.setSelected(true);
			holder.sumText.setTextColor(activity.getResources().getColor(ResourceUtils.getColorId(activity,"navigation_bg_blue")));
		}
	}

	/**
	 * Returns null when nothing valid is selected, so callers must check before reading the
	 * option.
	 */
	public PaySplitInfo getSelectedOption() {
		if (selectedIndex < 0 || selectedIndex >= getCount()) {
			return null;
		}

		return getOption(selectedIndex);
	}
	
}

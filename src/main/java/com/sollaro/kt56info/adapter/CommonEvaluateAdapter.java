/*
 * Shows evaluation entries as rows of commenter, content, sender and creation time, with "暂无" in
 * place of any empty value, reusing row views through a tagged ViewHolder.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.CommonEvaluateModel;
import com.sollaro.kt56info.util.StringUtil;

import java.util.List;

public class CommonEvaluateAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Holds the entry bound by the latest getView call; it is overwritten on each call and read
	 * only within that call.
	 */
	private CommonEvaluateModel model;
	private List<CommonEvaluateModel> dataList;
	
	
	
	public CommonEvaluateAdapter(Context context,
			List<CommonEvaluateModel> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only newly inflated rows look up their views; recycled rows take the holder from their
		// tag.
		if (convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.commonevaluate_item, null);
			
			holder.commentName_tview = (TextView)convertView.findViewById(R.id.commentName_tview);
			holder.content_tview = (TextView)convertView.findViewById(R.id.content_tview);
			holder.sendName_tview = (TextView)convertView.findViewById(R.id.sendName_tview);
			holder.createTime_tview = (TextView)convertView.findViewById(R.id.createTime_tview);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		model = dataList.get(position);
		// Each of the four fields falls back to "暂无" when StringUtil.isEmpty reports it empty.
		holder.commentName_tview.setText(StringUtil.isEmpty(model.getCommentName()) ? "暂无" 
				: model.getCommentName());
		holder.content_tview.setText(StringUtil.isEmpty(model.getContent()) ? "暂无" 
				: model.getContent());
		holder.sendName_tview.setText(StringUtil.isEmpty(model.getSendName()) ? "暂无" 
				: model.getSendName());
		holder.createTime_tview.setText(StringUtil.isEmpty(model.getCreateTime()) ? "暂无" 
				: model.getCreateTime());
		
		return convertView;
	}
	
	static class ViewHolder{
		TextView commentName_tview,content_tview,sendName_tview,createTime_tview;
	}

	
	
}

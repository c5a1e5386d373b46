/*
 * Lists the user's custom rule sets, which are kept as item elements in custom.xml under the app's
 * files directory, and lets the user add, edit or delete them. Results from K2CustomEditActivity
 * arrive in onActivityResult, and deletions happen in a confirm dialog. Both change the in-memory
 * list, call save to rewrite the whole file, then call refreshData to read it back. refreshData
 * parses on a worker thread and posts the parsed list to a main-thread handler, which copies it
 * into list and notifies the adapter.
 */
package com.mirevik.calc.game.k2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.vo.Custom;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/** @描述: 玩法设置-主页面 **/
public class K2CustomActivity extends AdActivity {
	/**
	 * Handler message codes: START is posted at the start of each reload, COMPLETE carries the
	 * parsed list, and the callback takes no action for START or ERROR.
	 */
	private static final int LOAD_DATA_START = 0x1000;
	private static final int LOAD_DATA_COMPLETE = 0x1001;
	private static final int LOAD_DATA_ERROR = 0x1002;
	Handler handler = new Handler(new MyHandlerCallback());
	ListView lvCustom;
	MyAdapter adapter;
	ArrayList<Custom> list=new ArrayList<Custom>();
	int currentPosition;//当前选中的Item的position
	/** Number of the latest reload; only its result may replace list. */
	int loadGeneration;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_2k_custom);
		setToolbarTitle(getString(R.string.k2_activity_custom_title));
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(v->{
			finish();
			overridePendingTransition(R.anim.view_move_right_show,R.anim.view_move_right_hide);
		});
		
		
		lvCustom = findViewById(R.id.lv_custom);
		lvCustom.setOnItemClickListener((parent,view,position,id)->{
				// Row 0 cannot be edited; tapping it only shows a tip.
				if(position==0){
					Toast.makeText(K2CustomActivity.this,R.string.k2_tip1,Toast.LENGTH_SHORT).show();
					return;
				}
				// Remembered so onActivityResult can put the edited copy back at the same index.
				currentPosition=position;
				Custom custom=(Custom) parent.getAdapter().getItem(position);
				Intent it=new Intent(K2CustomActivity.this,K2CustomEditActivity.class);
				it.putExtra("type", "Modify");
				it.putExtra("custom", custom);
				startActivityForResult(it, 1234);
				overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);
		});
		//长按删除
		lvCustom.setOnItemLongClickListener((parent,view,position,id)->{
				Custom custom=(Custom) parent.getAdapter().getItem(position);
				AlertDialog dlg = new AlertDialog.Builder(K2CustomActivity.this)
					.setTitle(R.string.k2_remove_dlg_title)
					.setPositiveButton(getString(android.R.string.ok), (di,which)->{
							// Entries whose id is "0" refuse deletion; for any other entry,
							// list.remove(Object) drops the first element equal to it.
							if(custom.getId().equals("0")){
								Toast.makeText(K2CustomActivity.this,R.string.k2_tip0,Toast.LENGTH_SHORT).show();
							}else{
								list.remove(custom);
								save();
								// Rewrite the file first, then reload it, so the list on screen
								// matches what was written.
								refreshData();
							}
					})
					.setNegativeButton(getString(android.R.string.cancel), (di,which) -> {/*do nothing*/})
					.create();
				dlg.getWindow().setGravity(Gravity.CENTER);
				dlg.show();
				// Returning true consumes the long press so the item click listener does not also
				// fire.
				return true;
		});
		
		adapter=new MyAdapter(K2CustomActivity.this);
		lvCustom.setAdapter(adapter);
		// Initial load from custom.xml.
		refreshData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_2k_custom, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch(id){
			case R.id.action_theme_add:
				Intent it=new Intent(K2CustomActivity.this,K2CustomEditActivity.class);
				it.putExtra("type", "Create");
				// No "custom" extra is passed, so the edit screen starts with empty fields and
				// treats the result as new.
				startActivityForResult(it, 1234);
				overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);
				return true;
			default: return super.onOptionsItemSelected(item);
		}
	}
	private void refreshData() {
		handler.sendEmptyMessage(LOAD_DATA_START);
		// Each reload gets a fresh number passed in arg1; if reload 3 finishes after reload 4 has
		// started, the handler sees 3 != 4 and drops its result.
		final int generation = ++loadGeneration;
		new Thread(()->{
			// A local list, so the worker thread never touches the shared field.
			ArrayList<Custom> list = new ArrayList<Custom>();
			File file = new File(getFilesDir(), "custom.xml");
			Document dom=null;
			try {
				dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			} catch (SAXException | IOException | ParserConfigurationException e) {
				e.printStackTrace();
			}
			// When the file is absent or cannot be parsed it is deleted and no COMPLETE message is
			// sent, so the shown list keeps its current contents.
			if(dom==null){
				file.delete();
				return;
			}

			Element root = dom.getDocumentElement();
			NodeList nodes = root.getElementsByTagName("item");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element item = (Element) nodes.item(i);
				// Each item element becomes one Custom built from its id, name and items
				// attributes, in document order.
				list.add(new Custom(item.getAttribute("id"), item.getAttribute("name"),
					item.getAttribute("items")));
			}
			// obtainMessage(what, arg1, arg2) stores the generation in arg1 for the handler's
			// check.
			Message msg = handler.obtainMessage(LOAD_DATA_COMPLETE, generation, 0);
			msg.obj = list;
			handler.sendMessage(msg);
		}).start();
	}
	/** @描述：将当前自定义列表写入XML文件 **/
	private void save() {
		File file = new File(getFilesDir(), "custom.xml");
		Document doc = null;
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		Element root = doc.createElement("root");
		doc.appendChild(root);

		Element item;
		Custom custom;
		for (int i = 0; i < list.size(); i++) {
			item = doc.createElement("item");
			custom =list.get(i);
			item.setAttribute("id", custom.getId());
			item.setAttribute("name", custom.getName());
			item.setAttribute("items", custom.getItems());
			root.appendChild(item);
		}
		TransformerFactory tf = TransformerFactory.newInstance();

		Transformer t;
		BufferedWriter bw = null;
		try {
			t = tf.newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			DOMSource source = new DOMSource(doc);
			// FileOutputStream truncates the existing file before the transform writes to it.
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
			StreamResult result = new StreamResult(bw);
			t.transform(source, result);
		} catch (IllegalArgumentException | TransformerException | FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	//回调编辑页面的返回参数
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only accepted results for request 1234 change anything; a cancelled edit leaves the list
		// and file as they were.
		if (resultCode == RESULT_OK && requestCode == 1234) {
			String type = data.getStringExtra("type");
			Custom custom = (Custom) data.getSerializableExtra("custom");
			// "Create" appends a new entry; "Modify" replaces the entry at the index recorded when
			// the row was tapped.
			if ("Create".equals(type)) {
				list.add(custom);
			} else if (type.equals("Modify")) {
				list.set(currentPosition,custom);
			}
			save();
			refreshData();
		}
	}
	/**
	 * Reads the activity's list field directly, so rows only change after notifyDataSetChanged is
	 * called once list has changed; item ids are simply positions.
	 */
	class MyAdapter extends BaseAdapter{
		LayoutInflater inflater;
		MyAdapter(Context cxt){
			inflater = LayoutInflater.from(cxt);
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			Custom custom=list.get(position);
			// Recycled rows reuse the TextViews stored in the tag instead of looking them up
			// again.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=inflater.inflate(R.layout.k2_custom_list_item, null, false);
				holder.tvName=convertView.findViewById(R.id.tv_name);
				holder.tvItem=convertView.findViewById(R.id.tv_item);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.tvName.setText(custom.getName());
			holder.tvItem.setText(custom.getItems());
			return convertView;
		}
	}
	static class ViewHolder{
		TextView tvName;
		TextView tvItem;
	}
	class MyHandlerCallback implements Handler.Callback{
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_START:
				break;
			case LOAD_DATA_COMPLETE:
				// Applies a result only when it carries a list, the activity is still alive, and
				// it belongs to the latest reload.
				if (msg.obj != null&&!isDestroyed()&&msg.arg1==loadGeneration) {
					list.clear();
					list.addAll((ArrayList<Custom>) msg.obj);
					adapter.notifyDataSetChanged();
				}
				break;
			case LOAD_DATA_ERROR:break;
			default:break;
			}
			return true;
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the same slide-right animation as the toolbar arrow, then still
        // passes the event to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.view_move_right_show,R.anim.view_move_right_hide);
        }
		return super.onKeyDown(keyCode, event);
	}
}

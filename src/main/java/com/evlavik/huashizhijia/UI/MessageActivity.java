/*
 * Shows the comment list for one work, named by the "catoryId" extra, and lets a signed-in user
 * comment on the work or reply to a row. Each network call runs on its own thread: a DAO builds
 * the request JSON, EvlavikTest.comEncry converts it, HttpSendUtil posts it under a request code,
 * and the reply is run through comDescry, decoded as UTF-8 and parsed with fastjson. The parsed
 * result is then posted to a Handler on the main thread. Request 1021 loads the list through
 * handler, and request 1020 posts a comment through handler1, which reloads the list on success.
 * The send button's listener is swapped at run time: a row click installs a reply sender, and a
 * layout listener installs a plain sender whenever the keyboard is judged hidden, while position,
 * left and data are shared by these listeners.
 */
package com.evlavik.huashizhijia.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.MessageDao;
import com.evlavik.huashizhijia.dao.PaintCommitDao;
import com.evlavik.huashizhijia.view.CircleImageView;
import com.evlavik.model.response.comment.PaintWorkCommentListResponseObject;
import com.evlavik.model.response.comment.PaintWorkCommentListResponseParam;
import com.evlavik.model.response.comment.PaintWorkCommentResponseObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 美术评论
 */
@SuppressLint("ResourceAsColor")
public class MessageActivity extends Activity {

	@ViewInject(R.id.ed_pinglun)
	private EditText ed_pinglun;
	@ViewInject(R.id.message_list)
	private ListView message_list;
	@ViewInject(R.id.tv_send)
	private TextView tv_send;
	@ViewInject(R.id.iv_back)
	private RelativeLayout iv_back;

	private HttpSendUtil httpSendUtil;
	/**
	 * Set only by handler after a successful 1021 response and replaced whole on each reload; the
	 * adapter and the row listeners read it at call time.
	 */
	private List<PaintWorkCommentListResponseParam> data;// 数据
	/**
	 * Id of the work from the "catoryId" extra; sent with every list request and every posted
	 * comment.
	 */
	private String caId;
	private AppApplication appApplication;
	/**
	 * Index into data of the row being replied to; assigned only in the row click listener and
	 * read by dispatchKeyEvent.
	 */
	private int position = -1;
	/**
	 * Reply prefix built as "@" + publisher name + ":" from the clicked row; shown as the hint,
	 * and its length is compared in the delete-key listener.
	 */
	private String left;
	private String commentId;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	/**
	 * Publisher name from the "name" extra, used only to build the title.
	 */
	private String name;
	/**
	 * what-code that handler1 receives when a request thread catches an IOException; it makes
	 * handler1 show the network error toast.
	 */
	public static final int ABMORMAL = 300;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On this branch the activity finishes and opens LoginActivity without setting a layout or
		// injecting views, so none of the view fields are filled.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false)) {
			// 状态中标记了冲突时回到登录页

			finish();
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			// ADJUST_RESIZE shrinks the content view while the keyboard shows, and
			// listenerSoftInput depends on that height change to detect the keyboard.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			setContentView(R.layout.messageactivity);
			ViewUtils.inject(this);
			caId = getIntent().getStringExtra("catoryId");
			name = getIntent().getStringExtra("name");
			if (name == null) {
				tv_title.setText("评论美术之路的作品");
			} else {

				tv_title.setText("评论" + name + "的作品");
			}
			appApplication = (AppApplication) getApplication();
			httpSendUtil = new HttpSendUtil(MessageActivity.this, handler);
			// The list loads in the background, so rows appear only when handler later receives
			// the 1021 result; the listeners below are set before that.
			initData();
			iv_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					MessageActivity.this.finish();
				}
			});

			// 列表项点击事件监听
			message_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int index, long id) {
					// A row posted by the current user cannot be replied to; the publisher id is
					// compared with the signed-in user id.
					if (data.get(index).getPublishor()
							.equals(appApplication.getUseId())) {
						UTil.ShowToast(MessageActivity.this, "不能回复自己哦");
					} else {
						// position is the last row chosen. It stays -1 until a row is clicked, so
						// Enter then posts a comment on the work itself.
						position = index;
						InputMethodManager inputManager = (InputMethodManager) ed_pinglun
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						inputManager.isActive();
						// 显示输入法
						inputManager.showSoftInput(ed_pinglun, 0);
						String name = data.get(index).getPublishorName();
						// If the publisher name is empty, the hint is left as it was and left
						// keeps the value from the previous click.
						if (!"".equals(name)) {
							left = "@" + name + ":";
							ed_pinglun.setHint(left);
							// 设置光标的位置在最后
							ed_pinglun.setSelection(ed_pinglun.getText()
									.toString().length());
							ed_pinglun.setHintTextColor(R.color.huifu);
						}
						// Replaces the send listener with one bound to this row's index; it stays
						// in place until the layout callback in listenerSoftInput installs the
						// plain sender again.
						tv_send.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// An empty user id means nobody is signed in, so the click opens
								// LoginActivity with isLogin set to "true" instead of posting.
								if (!""
										.equals(appApplication
												.getUseId())) {
									InputMethodManager inputMethodManager = (InputMethodManager) MessageActivity.this
											.getSystemService(Context.INPUT_METHOD_SERVICE);
									inputMethodManager
											.hideSoftInputFromWindow(
													MessageActivity.this
															.getCurrentFocus()
															.getWindowToken(),
													0);

									// 获得输入的评论
									final String pl = ed_pinglun.getText()
											.toString();

									if (!"".equals(pl)) {
										new Thread() {
											private String postRequestConn;

											@Override
											public void run() {
												// The third argument is the commentId of the row
												// being answered; the plain senders pass "" there to
												// comment on the work itself.
												String pinglun_json = PaintCommitDao
														.message(appApplication
																.getUseId(),
																caId,
																data.get(index)
																		.getCommentId(),
																pl,
																MessageActivity.this);
												// Request code 1020 posts a comment; the reply
												// string is converted back with comDescry and
												// decoded as UTF-8 before parsing.
												byte[] comEncry = EvlavikTest
														.comEncry(pinglun_json);
												try {
													postRequestConn = httpSendUtil
															.postRequestConn(
																	"1020",
																	comEncry,
																	MessageActivity.this);
													byte[] comDescry = EvlavikTest
															.comDescry(postRequestConn);
													String sendString = new String(
															comDescry, "UTF-8");
													JSONObject jsonObject = JSON
															.parseObject(sendString);

													Message message = Message
															.obtain();
													message.what = 200;
													message.obj = jsonObject;
													// The result goes to handler1, which reloads the
													// list on success. UnsupportedEncodingException
													// extends IOException, so it must be caught first;
													// that branch only prints and sends no message.
													handler1.sendMessage(message);
												} catch (UnsupportedEncodingException e) {
													e.printStackTrace();
												} catch (IOException e) {
													e.printStackTrace();
													handler1.sendEmptyMessage(ABMORMAL);
												}
											}
										}.start();
										// 设置评论框的文本为空
										ed_pinglun.setText("");

									} else {
										UTil.ShowToast(MessageActivity.this,
												"说点什么吧~");
									}
								} else {

									Intent intent = new Intent(
											MessageActivity.this,
											LoginActivity.class);
									intent.putExtra("isLogin", "true");
									startActivity(intent);
								}
							}
						});

					}
				}
			});

			// 设置文本框的点击事件监听
			tv_send.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Plain sender for a comment on the work: it uses an empty reply id and
					// otherwise follows the same login check, keyboard hiding and 1020 request as
					// the reply sender.
					if (!"".equals(appApplication.getUseId())) {
						InputMethodManager imm = (InputMethodManager) MessageActivity.this
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(MessageActivity.this
								.getCurrentFocus().getWindowToken(), 0);

						final String pinglun = ed_pinglun.getText().toString();
						if (!"".equals(pinglun)) {
							new Thread() {
								private String postRequestConn;

								@Override
								public void run() {
									// "" as reply id makes this a top-level comment on the work
									// caId.
									String pinglun_json = PaintCommitDao
											.message(appApplication.getUseId(),
													caId, "", pinglun,
													MessageActivity.this);
									byte[] comEncry = EvlavikTest
											.comEncry(pinglun_json);
									try {
										postRequestConn = httpSendUtil
												.postRequestConn("1020",
														comEncry,
														MessageActivity.this);
										byte[] comDescry = EvlavikTest
												.comDescry(postRequestConn);
										String sendString = new String(
												comDescry, "UTF-8");
										JSONObject jsonObject = JSON
												.parseObject(sendString);

										Message message = Message.obtain();
										message.what = 200;
										message.obj = jsonObject;
										handler1.sendMessage(message);
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
										// The field is cleared on the main thread right after the
										// thread starts; the thread already holds its own copy of
										// the text.
										handler1.sendEmptyMessage(ABMORMAL);
									}
								}
							}.start();
							// 设置评论框的文本为空
							ed_pinglun.setText("");

						} else {
							UTil.ShowToast(MessageActivity.this, "说点什么吧~");
						}
					} else {

						Intent intent = new Intent(MessageActivity.this,
								LoginActivity.class);
						intent.putExtra("isLogin", "true");
						startActivity(intent);
					}
				}
			});

			listenerSoftInput();
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = true;
		// Enter sends a reply to the comment at position, or a comment on the work when no row
		// was chosen. Returning true keeps the key from reaching the input field.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// If the input method is not active, Enter is consumed and nothing is sent.
			boolean active = imm.isActive();
			if (!active) {
				return flag;

			}

			imm.hideSoftInputFromWindow(MessageActivity.this.getCurrentFocus()
					.getWindowToken(), 0);
			final String pinglun = ed_pinglun.getText().toString();
			// The reply id is read on the main thread before the thread starts. For example,
			// position 2 sends data.get(2).getCommentId(), while position -1 sends "".
			final String replyId = position < 0 ? "" : data.get(position).getCommentId();
			if (!"".equals(pinglun)) {
				new Thread() {
					private String postRequestConn;

					@Override
					public void run() {
						String pinglun_json = PaintCommitDao.message(
								appApplication.getUseId(), caId,
								replyId, pinglun,
								MessageActivity.this);
						byte[] comEncry = EvlavikTest.comEncry(pinglun_json);
						try {
							postRequestConn = httpSendUtil.postRequestConn(
									"1020", comEncry, MessageActivity.this);
							byte[] comDescry = EvlavikTest
									.comDescry(postRequestConn);
							String sendString = new String(comDescry, "UTF-8");
							JSONObject jsonObject = JSON
									.parseObject(sendString);

							Message message = Message.obtain();
							message.what = 200;
							message.obj = jsonObject;
							handler1.sendMessage(message);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							handler1.sendEmptyMessage(ABMORMAL);
						}
					}
				}.start();
				// 设置评论框的文本为空
				ed_pinglun.setText("");

			} else {
				UTil.ShowToast(MessageActivity.this, "说点什么吧~");
			}
			// Returning true stops the Enter key here, so it does not go on to the input field.
			return flag;
		} else {
			// 回复某人时，删到只剩回复前缀的长度就清空输入框
			ed_pinglun.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// This listener is set again on every non-Enter key event, each time replacing
					// the one before.
					try {
						if (keyCode == KeyEvent.KEYCODE_DEL) {
							if (ed_pinglun.getText() != null
									&& !"".equals(ed_pinglun.getText())) {
								// With left "@Ann:" (5 characters), a delete key pressed while the
								// field holds exactly 5 characters clears the whole field. Any
								// exception here is caught and printed, and false lets the key go
								// on to the field.
								if (ed_pinglun.getText().toString().length() == left
										.length()) {
									ed_pinglun.setText("");
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return false;
				}
			});
			// Keys other than Enter go through normal dispatch.
			flag = super.dispatchKeyEvent(event);
		}

		return flag;
	}

	private void listenerSoftInput() {
		final View activityRootView = findViewById(R.id.activityRoot);

		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Height of the whole window minus the height of the activity root. For
						// example, 1920 - 1800 = 120 is above 100, so the keyboard counts as shown
						// and nothing changes, while 1920 - 1850 = 70 counts as hidden.
						int heightDiff = activityRootView.getRootView()
								.getHeight() - activityRootView.getHeight();

						// 高度差不超过100像素时视为软键盘已隐藏
						if (heightDiff <= 100) {
							// This runs on every layout pass where the keyboard counts as hidden.
							// It wipes any typed text, resets the hint and replaces any reply
							// sender with the plain sender. position is not reset, so Enter still
							// targets the last row chosen.
							ed_pinglun.setHint("写评论。。。");
							ed_pinglun.setText("");
							ed_pinglun.setHintTextColor(R.color.huifu);
							// 设置文本框的点击事件监听
							tv_send.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Unlike the other senders, this one checks sign-in first and
									// returns early.
									if ("".equals(appApplication.getUseId())) {
										Intent intent = new Intent(MessageActivity.this, LoginActivity.class);
										intent.putExtra("isLogin", "true");
										startActivity(intent);
										return;
									}
									InputMethodManager imm = (InputMethodManager) MessageActivity.this
											.getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											MessageActivity.this
													.getCurrentFocus()
													.getWindowToken(), 0);

									final String pinglun = ed_pinglun.getText()
											.toString();
									if (!"".equals(pinglun)) {
										new Thread() {
											private String postRequestConn;

											@Override
											public void run() {
												String pinglun_json = PaintCommitDao
														.message(appApplication
																.getUseId(),
																caId, "",
																pinglun,
																MessageActivity.this);
												byte[] comEncry = EvlavikTest
														.comEncry(pinglun_json);
												try {
													postRequestConn = httpSendUtil
															.postRequestConn(
																	"1020",
																	comEncry,
																	MessageActivity.this);
													byte[] comDescry = EvlavikTest
															.comDescry(postRequestConn);
													String sendString = new String(
															comDescry, "UTF-8");
													JSONObject jsonObject = JSON
															.parseObject(sendString);

													Message message = Message
															.obtain();
													message.what = 200;
													message.obj = jsonObject;
													handler1.sendMessage(message);
												} catch (UnsupportedEncodingException e) {
													e.printStackTrace();
												} catch (IOException e) {
													e.printStackTrace();
													handler1.sendEmptyMessage(ABMORMAL);
												}
											}
										}.start();
										// 设置评论框的文本为空
										ed_pinglun.setText("");

									} else {
										UTil.ShowToast(MessageActivity.this,
												"说点什么吧~");
									}
								}
							});
						}
					}
				});
	}

	/**
	 * 获取美术评论列表
	 */

	private void initData() {
		// Request 1021 fetches the comment list for caId, and the result goes to handler; a network
		// failure goes to handler1, which shows it.
		new Thread() {
			@Override
			public void run() {
				// MessageDao builds the list request from the user id and caId, and it is posted
				// under request code 1021.
				String message = MessageDao.message(appApplication.getUseId(),
						caId, MessageActivity.this);
				byte[] comEncry = EvlavikTest.comEncry(message);
				try {
					String postRequestConn = httpSendUtil.postRequestConn(
							"1021", comEncry, MessageActivity.this);
					byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
					String sendString = new String(comDescry, "UTF-8");
					JSONObject jsonObject = JSON.parseObject(sendString);

					Message message1 = Message.obtain();
					message1.what = 200;
					message1.obj = jsonObject;
					// A list result goes to handler, while a posted comment's result goes to
					// handler1. A network failure here still goes to handler1 as ABMORMAL.
					handler.sendMessage(message1);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					handler1.sendEmptyMessage(ABMORMAL);
				}
			}
		}.start();

	}

	/**
	 * 处理发表评论的结果，成功后刷新列表; a post or list load lost to the network shows 网络异常
	 */

	private Handler handler1 = new Handler() {
		// Receives the 1020 result. Only a response whose errorCode equals
		// AppApplication.SUCCESS_CODE triggers a reload; any other code is dropped without a
		// message.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				JSONObject dataString = (JSONObject) msg.obj;
				PaintWorkCommentResponseObject paintWorkCommentResponseObject = JSON
						.toJavaObject(dataString,
								PaintWorkCommentResponseObject.class);
				// After a successful post, the whole list is fetched again rather than appending
				// the new comment locally.
				if (AppApplication.SUCCESS_CODE
						.equals(paintWorkCommentResponseObject.getErrorCode())) {
					initData();
				}
				break;
			case ABMORMAL:
				UTil.ShowToast(MessageActivity.this, "网络异常");
				break;

			default:
				break;
			}
		}
	};

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				JSONObject dataString = (JSONObject) msg.obj;
				PaintWorkCommentListResponseObject pojo = JSON.toJavaObject(
						dataString, PaintWorkCommentListResponseObject.class);
				if (AppApplication.SUCCESS_CODE.equals(pojo.getErrorCode())) {
					// Replaces data and sets a new adapter. A response without the success code
					// leaves the current list and data unchanged.
					data = pojo.getData();
					MyAdapter adapter = new MyAdapter();
					message_list.setAdapter(adapter);

				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Reads the activity's data list on every call, so it always reflects the latest response that
	 * handler stored.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position in data.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row view is inflated on every call and convertView is not used, so no state
			// from one row carries over to another.
			View view = LayoutInflater.from(MessageActivity.this).inflate(
					R.layout.messageitem1, null);
			CircleImageView iv_touxiang = (CircleImageView) view
					.findViewById(R.id.iv_touxiang);
			TextView tv_nickName = (TextView) view
					.findViewById(R.id.tv_nickName);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);

			// A null or empty photo URL shows the default drawable; otherwise Glide loads the URL
			// and shows that same drawable while it loads.
			if (data.get(position).getPublishorPhoto() == null
					|| data.get(position).getPublishorPhoto().equals("")) {

				iv_touxiang.setImageResource(R.drawable.moren);
			} else {
				Glide.with(MessageActivity.this)
						.load(data.get(position).getPublishorPhoto())
						.placeholder(R.drawable.moren).into(iv_touxiang);
			}

			// A non-empty reviewer name is shown as "@name:", marking the row as a reply to that
			// person; otherwise the label is hidden.
			if (data.get(position).getReviewerName() != null
					&& !"".equals(data.get(position).getReviewerName())) {
				tv_name.setText("@"
						+ data.get(position).getReviewerName() + ":");
			} else {

				tv_name.setVisibility(View.GONE);
			}
			tv_nickName.setText(data.get(position).getPublishorName());

			String publishDate = data.get(position).getPublishDate();
			tv_time.setText(publishDate);

			tv_info.setText(data.get(position).getContent());

			return view;
		}

	}

}

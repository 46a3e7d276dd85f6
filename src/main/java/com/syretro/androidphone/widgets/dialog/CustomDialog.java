/*
 * Shows an app-update prompt built from a TerminalProductCheckout record and, once confirmed,
 * downloads the APK in parallel byte ranges and then opens the package installer. The confirm
 * button swaps in a progress layout and calls downloadSyreTroAPK. Its probe thread reads the file
 * length, presizes the local file and starts threadCount DownloadThread workers over contiguous
 * ranges. Workers share currentProcess and runningThread under the dialog's monitor and save their
 * resume offset in SharedPreferences under "DownLoadThread"+id. They report to mHandler with what
 * codes 1 (progress), 2 (finished) or -1 (failed), and the last worker to exit without any failure
 * clears the saved offsets and posts 2.
 */
package com.syretro.androidphone.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.widgets.AutoBgButton;
import com.syretro.net.model.TerminalProductCheckout;
import com.syretro.net.utils.HostoryConfigData;
import com.syretro.net.utils.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class CustomDialog extends Dialog implements android.view.View.OnClickListener {
	/*
	 * 好比多个水管一起放水，每条水管放掉同样多的水，好比流水线一样。 使用流水线思想进行多线程下载，
	 * 每个线程下载同等大小文件。假设一个文件50M，3个线程同时下载，
	 * 那么每个线程把各自的文件块下载完毕，整个文件下载完成
	 */

	/** 保存下载文件线程数 */
	public static int threadCount = 4;// 默认4条
	/** 当前运行的线程数 */
	public static int runningThread = threadCount;//

	/**
	 * Supplies vc2_isupdate, vc2_version_content for the prompt text and vc2_download_path for the
	 * download.
	 */
	private TerminalProductCheckout bean;

	private Context mContext;
	private AutoBgButton confirmButton, cancerButton;
	private TextView titleTextView;

	public CustomDialog(Context context, TerminalProductCheckout bean) {
		super(context);
		this.bean = bean;
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_update_dialog);
		setTitle("升级提示");
		setCanceledOnTouchOutside(false);
		initUI();
		initData();
	}

	private void initUI() {
		titleTextView = (TextView) findViewById(R.id.prompt_TextView);
		cancerButton = (AutoBgButton) findViewById(R.id.cancer_Button);
		cancerButton.setOnClickListener(this);
		confirmButton = (AutoBgButton) findViewById(R.id.confirm_Button);
		confirmButton.setOnClickListener(this);
	}

	private void initData() {
		// "F" makes the dialog non-cancelable and hides the cancel button, so confirm is the only
		// way out; "NF" keeps cancel; any other value leaves the layout's own prompt text and the
		// default cancelable state.
		if ("F".equals(bean.vc2_isupdate)) {
			// 强制升级
			setCancelable(false);
			cancerButton.setVisibility(View.GONE);
			if (TextUtils.isEmpty(bean.vc2_version_content)) {
				titleTextView.setText("当前有版本更新，为了不影响您的使用，需要强制升级");
			} else {
				titleTextView.setText(bean.vc2_version_content);
			}
		} else if ("NF".equals(bean.vc2_isupdate)) {
			// 选择升级
			setCancelable(true);
			if (TextUtils.isEmpty(bean.vc2_version_content)) {
				titleTextView.setText("当前有新版本升级，是否确定升级");
			} else {
				titleTextView.setText(bean.vc2_version_content);
			}

		}
	}

	// 初始化进度条
	private ProgressBar mProgressBar;
	private TextView tv;

	// 记录当前的进程
	public int currentProcess = 0;

	// 记录是否有线程下载失败
	private volatile boolean downloadFailed = false;

	// 创建线程处理消息
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (!Thread.currentThread().isInterrupted()) {// 判断当前线程是否被打断
				switch (msg.what) {
				case 0:// 初始化进度条
				case 1:// 更新进度和提示
					// 设置进度，得百分比 获取当前下载量
					int total = (int) ((long) mProgressBar.getProgress() * 100
							/ mProgressBar.getMax());
					tv.setText(new StringBuilder(String.valueOf(total))
							.append("%").toString());
					break;
				case 2: // 下载完成
					tv.setText("下载完成");
					// ACTION_VIEW with the APK MIME type hands the downloaded file to the system
					// package installer.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(
							Uri.fromFile(new File(HostoryConfigData
									.getInstance().apkdownloadfile)),
							"application/vnd.android.package-archive");
					mContext.startActivity(intent);
					dismiss();
					break;
				case -1:
					Toast.makeText(mContext, "下载失败", Toast.LENGTH_LONG).show();
					dismiss();
					break;
				}
			}
		};
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.cancer_Button:
			dismiss();
			break;
		case R.id.confirm_Button:
			initProgressBarUI();
			break;
		default:
			break;
		}
	}

	private void initProgressBarUI() {
		setTitle("升级中");
		setContentView(R.layout.update_apk_layout);
		mProgressBar = (ProgressBar) findViewById(R.id.downloadProgress);
		tv = (TextView) findViewById(R.id.progress_TextView);
		// Only an empty path is rejected here; a null path passes and then fails in the probe
		// thread's URL constructor, which is caught and reported as -1.
		if (!"".equals(bean.vc2_download_path)) {
			downloadSyreTroAPK(mHandler, bean.vc2_download_path);

		} else {
			Toast.makeText(mContext, "升级失败", Toast.LENGTH_SHORT).show();
			dismiss();
		}
	}

	// 该方法是耗时操作，应该开一条线程去维护
	public void downloadSyreTroAPK(final Handler mHandler, final String apkURL) {
		final String path = apkURL;
		// Both are reset before any worker starts, so a repeated download counts down from
		// threadCount with no earlier failure flagged.
		runningThread = threadCount;
		downloadFailed = false;
		new Thread() {
			public void run() {
				try {
					URL url = new URL(path);// 创建一个URL连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();// 取得连接
					conn.setConnectTimeout(5 * 1000);// 设置超时时间
					conn.setRequestMethod("GET");// 设置请求方法
					// Only 200 starts workers; any other status posts -1, and since no worker
					// runs, no completion message can follow.
					if (conn.getResponseCode() == 200) {// 判断是否请求成功
						int length = conn.getContentLength();// 获得服务器返回数据的长度
						mProgressBar.setMax(length); // 设置最大值
						LogUtil.i("", "文件长度:" + length);
						RandomAccessFile raf = new RandomAccessFile(
								HostoryConfigData.getInstance().apkdownloadfile,
								"rwd");
						LogUtil.i("",
								HostoryConfigData.getInstance().apkdownloadfile);
						// Presizing the file lets each worker seek to its own offset and write
						// independently of the others.
						raf.setLength(length);// 在本地创建一个大小和服务器相同的临时文件
						raf.close();
						// Example: length 10 with 4 threads gives size 2, so the ranges are 0-1,
						// 2-3, 4-5 and the last takes the remainder, 6-9. If length is below
						// threadCount, size is 0 and the early workers get ranges like 0 to -1,
						// which they skip.
						int size = length / threadCount;// 计算每个线程下载的数据量
						for (int threadId = 1; threadId <= threadCount; threadId++) {
							int startIndex = (threadId - 1) * size;// 线程开始位置
							int endIndex = threadId * size - 1;// 线程结束位置
							if (threadId == threadCount) {// 如果是最后一个线程将剩下的文件全部交给这个线程完成
								endIndex = length - 1;
							}
							LogUtil.i("", "线程：" + threadId + "下载：---"
									+ startIndex + "--->" + endIndex);
							new DownloadThread(threadId, startIndex, endIndex,
									path).start();// 开启线程进行下载
						}
					} else {
						LogUtil.i("", "获取失败");
						mHandler.sendEmptyMessage(-1);
					}
				} catch (Exception e) {
					LogUtil.i("", "获取失败");
					Message msg = new Message();
					msg.what = -1;
					mHandler.sendMessage(msg);
				}
			};
		}.start();
	}

	/**
	 * 下载线程
	 * 
	 */
	public class DownloadThread extends Thread {
		private int id;// 线程ID
		private int startIndex;// 线程开始位置
		private int endIndex;// 线程结束位置
		private String path;// 下载路径

		public DownloadThread(int id, int startIndex, int endIndex, String path) {
			this.id = id;
			this.startIndex = startIndex;
			this.endIndex = endIndex;
			this.path = path;
		}

		@Override
		public void run() {
			try {
				SharedPreferences sp = SyreTroApplication.user_Settings;

				// The saved value is the absolute offset just past this worker's last written
				// byte. For range 0-999 with 600 saved, 600 bytes are credited to progress and the
				// fetch resumes at 600; a stored 0 counts as no record.
				int downLoadLen = sp.getInt("DownLoadThread" + id, 0);
				if (downLoadLen != 0) {
					// 设置进度条的值 start
					synchronized (CustomDialog.this) {
						currentProcess += downLoadLen - startIndex;
						// 更新进度条
						mProgressBar.setProgress(currentProcess);
						// 通知更新进度
						Message msg = Message.obtain();
						msg.what = 1;// 更新进度和提示
						mHandler.sendMessage(msg);
					}
					// 设置进度条的值 end
					startIndex = downLoadLen;// 获取本线程下载的大小，如果本线程下载过就从本线程上次下载的位置开始下载
				}
				// Covers a range finished in an earlier run and an empty range; the return still
				// runs finally, so the worker is counted down.
				if (startIndex > endIndex) {
					return;// 本线程上次已下载完毕
				}

				URL url = new URL(path);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Range", "bytes=" + startIndex + "-"
						+ endIndex);
				LogUtil.i("", "线程：" + id + "真实下载：---" + startIndex + "--->"
						+ endIndex);
				int code = conn.getResponseCode();
				// Only 206 Partial Content is accepted; a server that ignores Range answers 200
				// with the whole body, and that response falls through to the failure path.
				if (code == 206) {
					InputStream is = conn.getInputStream();
					RandomAccessFile raf = new RandomAccessFile(
							HostoryConfigData.getInstance().apkdownloadfile,
							"rwd");
					raf.seek(startIndex);// 指定写入数据的位置

					byte[] buffer = new byte[1024];
					int len = 0;
					// Holds an absolute file offset rather than a byte count, so the saved value
					// can be used directly as the next startIndex.
					int total = startIndex;// 线程下载数据的总大小

					// 当前线程有一个文件下载记录
					SharedPreferences.Editor shareEdit = sp.edit();
					while ((len = is.read(buffer)) != -1) {
						raf.write(buffer, 0, len);
						total += len;
						// The offset is committed after every buffer, so after an interruption a
						// later run resumes from the last chunk written.
						shareEdit.putInt("DownLoadThread" + id, total);
						// 将当前线程下载量保存到本地
						shareEdit.commit();

						// 更新整个文件下载量
						// 由于多线程同时下载，当前记录的进程是多线程公有的，所以需要进行同步处理（加锁）
						synchronized (CustomDialog.this) {
							currentProcess += len;
							// 更新进度条
							mProgressBar.setProgress(currentProcess);
							// 通知更新进度
							Message msg = Message.obtain();
							msg.what = 1;// 更新进度和提示
							mHandler.sendMessage(msg);
						}
					}
					is.close();
					raf.close();
					LogUtil.i("", "线程：" + id + "下载完毕");
					return;// end
				}
				LogUtil.i("", "线程：" + id + "下载失败");
				// Any failed worker suppresses the completion message and leaves its saved offsets
				// in place for a later attempt.
				downloadFailed = true;
				mHandler.sendEmptyMessage(-1);
			} catch (Exception e) {
				e.printStackTrace();
				downloadFailed = true;

				// 通知下载失败
				Message msg = new Message();
				msg.what = -1;
				mHandler.sendMessage(msg);
			} finally {
				// 下载完成之后，判断是否所有线程都下载完毕了
				// 当前下载的线程数减一，有可能多个线程同时请求，所以保证同步减一
				synchronized (CustomDialog.this) {
					// Runs on every exit path, including the early return, so the count reaches 0
					// exactly when all workers have ended.
					runningThread--;
					LogUtil.i("", id + "已完成 " + "还剩" + runningThread + "个在下载");
					if (runningThread == 0 && !downloadFailed) {// 表示所有线程都下载完毕了
						// 删除下载记录
						SharedPreferences sp = SyreTroApplication.user_Settings;
						SharedPreferences.Editor shareEdit = sp.edit();
						for (int i = 1; i <= threadCount; i++) {
							shareEdit.remove("DownLoadThread" + i);
							shareEdit.commit();
						}

						LogUtil.i("", "文件下载完毕，已删除下载记录");
						// 通知下载完成
						Message msg = new Message();
						msg.what = 2;
						mHandler.sendMessage(msg);
					}
				}
			}

		}
	}
}

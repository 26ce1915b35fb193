/*
 * Tracks APK downloads per package name in one shared instance. createDownLoadInfo builds or
 * reuses a DownLoadInfo and registers the game info, and startDownload then hands a DownloadTask
 * to the download pool. The task appends bytes to apk/<package>.apk, resuming from the file's
 * current length, and reports every state change to the registered listeners through
 * notifyStateChanged. On success it saves an AppBean, and a delayed main-thread callback deletes
 * the game row and starts installation. The maps and the DownLoadInfo objects are shared between
 * caller threads and pool threads. createDownLoadInfo must run before startDownload for the same
 * package.
 */
package com.valrirel.money.common.factory;

import com.valrirel.money.GeneralizeMoneyApp;
import com.valrirel.money.module.main.home.bean.DetailBean;
import com.valrirel.money.data.model.AppBean;
import com.valrirel.money.util.ApkInstaller;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.IoUtils;
import com.valrirel.money.util.LogUtils;
import com.valrirel.money.util.StorageUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

/**
 * 下载管理的类
 */


public class DownloadManager {
    // 未下载
    public static final int STATE_IDLE = 0;

    // 正在下载
    public static final int STATE_DOWNLOADING = 1;

    // 下载暂停
    public static final int STATE_PAUSED = 2;
    // 等待下载
    public static final int STATE_PENDING = 3;

    // 下载失败
    public static final int STATE_FAILED = 4;

    // 下载完成
    public static final int STATE_COMPLETED = 5;
    // 已安装
    public static final int STATE_INSTALLED = 6;

    //    用户保存当前集合 包名为 key
    public Map<String, DownLoadInfo> downloadInfos = new HashMap<>( );
    //    对应的应用的信息 为 这里是 用包名来作 key
    public Map<String, DetailBean.GetGameInfoResultBean> gameInfos = new HashMap<>( );
    //使用一个 单例 模式 全局的只有一个
    private static DownloadManager instance;
    //    监听的集合
    private List<DownloadListener2> listeners = new ArrayList<>( );
    //记录当前的游戏
    private DetailBean.GetGameInfoResultBean currentGameInfo;

    //    定义一个私有的 构造函数 这个工具 类 就只能唯一 new 一个 实例 单例模式
    private DownloadManager( ) {
    }


    //    获取这个 DownLoadManager 的时候
    public static DownloadManager getInstance( ) {
        if (instance == null) {
//           在多线程的模式下 面对 同时 创建 new DownLoadManager 的时候 就会创建两个
//           加上这个锁之后 就只会创建一个
            synchronized (DownloadManager.class) {
                // Rechecked under the lock because another thread may have created the instance
                // between the first check and taking the lock.
                if (instance == null) {
                    instance = new DownloadManager( );
                }
            }
        }
        return instance;
    }


    //    创建一个 DownLoadInfo  封装信息  ( 非常重要 这里是 校验  和建立最基础的 信息 )
    public DownLoadInfo createDownLoadInfo(DetailBean.GetGameInfoResultBean gameInfoResultBean) {
        // A fresh object is built, but it is swapped below for the tracked one when the package is
        // already in downloadInfos, so the caller sees an earlier download's state.
        DownLoadInfo downLoadInfo = new DownLoadInfo( );
        // Registers the game so startDownload and the finished task can find it by package name; a
        // later call for the same package overwrites the entry.
        currentGameInfo = gameInfoResultBean;
        gameInfos.put( gameInfoResultBean._pack, gameInfoResultBean );
        //    设置下载的链接
        downLoadInfo.downloadUrl = gameInfoResultBean._gurl;
        //    包名为 app 保存到本地的唯一标识
        downLoadInfo.packageName = gameInfoResultBean._pack;
        //   文件的最大长度  从 preference 拿文件长度
        downLoadInfo.max = AppPreferences.getLong( AppUtils.getContext( ), downLoadInfo.packageName );
        // Progress starts at zero here; startDownload later sets it from the partial file's
        // length.
        downLoadInfo.progress = 0;
        // The checks run in priority order: installed, then a complete file on disk, then an
        // existing tracked record, otherwise idle.
        if (ApkInstaller.isAppInstalled( AppUtils.getContext( ), downLoadInfo.packageName )) {
            //        如果是 已经安装的 app
            downLoadInfo.curState = STATE_INSTALLED;
        } else {
            //        apk 目录
            String apkpath = StorageUtils.getDirectory( "apk" );
            //        文件名为 包名.apk
            String targeapath = downLoadInfo.packageName + ".apk";
            // Example: with 5,000,000 stored for the package and a 5,000,000-byte file present,
            // the state is COMPLETED without any request to the server.
            File target = new File( apkpath, targeapath );
            //        如果这个目标文件存在 并且文件长度 = 则标识已经下载完毕
            if (isPlainFileName( targeapath ) && target.exists( ) && target.length( ) == AppPreferences.getLong( AppUtils.getContext( ), gameInfoResultBean._pack )) {
                //          则代表已经下载 完毕了 并没有安装
                downLoadInfo.curState = STATE_COMPLETED;
            } else {
                //          那么判断 下载集合当中 以下 判断是否存在 downLoadInfo 中 包名的 key
                if (downloadInfos.containsKey( gameInfoResultBean._pack )) {
                    // This branch runs only when the file is absent or its length differs from the
                    // stored total, so a tracked entry still marked COMPLETED is reset to idle
                    // with zero progress and can download again.
                    if (downloadInfos.get( gameInfoResultBean._pack ).curState == STATE_COMPLETED) {
                        downloadInfos.get( gameInfoResultBean._pack ).curState = DownloadManager.STATE_IDLE;
                        downloadInfos.get( gameInfoResultBean._pack ).progress = 0;

                    }
                    // The shared tracked object is returned instead of the new one, so state
                    // written by a running task stays visible to the caller.
                    downLoadInfo = downloadInfos.get( gameInfoResultBean._pack );
                } else {
                    downLoadInfo.curState = STATE_IDLE;
                }
            }
        }
        return downLoadInfo;
    }

    /**
     * 开始下载
     */
    public void startDownload(DownLoadInfo downLoadInfo) {
        // The result is dereferenced without a check, so createDownLoadInfo must already have
        // registered this package.
        DetailBean.GetGameInfoResultBean currentGameInfo = gameInfos.get( downLoadInfo.packageName );
        //查询当前数据库当中该有已经下载的游戏的
        List<DetailBean.GetGameInfoResultBean> findgameBeen =
                DataSupport.where( "_pack = ?", currentGameInfo._pack )
                        .find( DetailBean.GetGameInfoResultBean.class );
//      如果检测到数据库当中没有 就保存
        if (findgameBeen.size( ) == 0) {
            // The game row is saved through LitePal only when no row with this package exists, so
            // repeated starts do not duplicate it.
            currentGameInfo.save( );
        }
        // Once registered, this object is the one createDownLoadInfo returns for the package and
        // the one cancelDownload removes.
        downloadInfos.put( downLoadInfo.packageName, downLoadInfo );
        gameInfos.put( downLoadInfo.packageName, currentGameInfo );
        downLoadInfo.curState = STATE_IDLE;
        String apkpath = StorageUtils.getDirectory( "apk" );
//        文件名为 包名.apk
        String targeapath = downLoadInfo.packageName + ".apk";
        File file = new File( apkpath, targeapath );
        if (isPlainFileName( targeapath ) && file.exists( )) {
            // An existing partial file sets progress to its length, and the task later resumes
            // from that byte offset.
            downLoadInfo.progress = file.length( );
        }
        // Listeners get two notifications in a row: IDLE with the file-based progress, then
        // PENDING while the task waits in the pool.
        notifyStateChanged( downLoadInfo );
        //        将下载信息的状态修改为 要 等待的 状态
        downLoadInfo.curState = STATE_PENDING;
        notifyStateChanged( downLoadInfo );

        // The task handle is stored on the info so that cancelDownload can remove it from the
        // pool.
        DownloadTask mDownloadTask = new DownloadTask( downLoadInfo );
//       从线程池当中获取 执行任务
        ExecutorHolder.getDownloadPool( ).execute( mDownloadTask );
        downLoadInfo.downLoadTask = mDownloadTask;
    }

    /**
     * Callback contract for observers: one call per DownLoadInfo state change, and one with the
     * full saved game list after a row is deleted.
     */
    public interface DownloadListener2 {


        void onDownLoadChanged(DownLoadInfo downLoadInfo);

        void onGameListChanged(List<DetailBean.GetGameInfoResultBean> gameInfoResultBean);

    }

    //    添加监听的回调
    public synchronized void addListener(DownloadListener2 downloadListener2) {
        // Null is rejected up front because the notify loops call each entry without checks;
        // duplicates are ignored so a listener is called only once per event.
        if (downloadListener2 == null) {
            throw new NullPointerException( );
        }
        if (!this.listeners.contains( downloadListener2 )) {
            this.listeners.add( downloadListener2 );
        }
    }

    //    移除监听的回调
    public synchronized void removeListener(DownloadListener2 downloadListener2) {
        this.listeners.remove( downloadListener2 );
    }

    //    更新状态
    public void notifyStateChanged(DownLoadInfo downLoadInfo) {
        // Listeners run on the calling thread, which is a download pool thread when called from
        // DownloadTask.
        for (int i = 0; i < listeners.size( ); i++) {
            listeners.get( i ).onDownLoadChanged( downLoadInfo );
        }
    }

    //    更新游戏列表
    public void notifyGameListChanged(List<DetailBean.GetGameInfoResultBean> gameInfoList) {
        for (int i = 0; i < listeners.size( ); i++) {
            listeners.get( i ).onGameListChanged( gameInfoList );
        }
    }

    /**
     * 发送请求
     */
    private void sendRequest(String url, final HashMap<String, String> pairs) {
        // Fires an asynchronous GET on a new client and only logs the body or the error; nothing
        // is returned to the caller.
        OkHttpClient mOkHttpClient = new OkHttpClient( );
        LogUtils.info( "请求路径:"+url );
        Request  mrequest = new Request.Builder( )
                .url( url )
                .get()
                .build( );
        mOkHttpClient.newCall( mrequest ).enqueue( new Callback( ) {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e( e.toString( ) );
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful( )) {

                    // string() reads the whole body into memory and consumes it.
                    LogUtils.e( response.body( ).string( ) );
                    return;
                }
            }
        } );

    }
    /**
     * 移除 GameList
     */
    private  void removeGame(String packName){
        // Runs on the main thread after a completed download: it deletes the game row, sends the
        // remaining list to listeners, then hands the APK file to ApkInstaller.
        DataSupport.deleteAll( DetailBean.GetGameInfoResultBean.class, "_pack = ?", packName );
        notifyGameListChanged( DataSupport.findAll( DetailBean.GetGameInfoResultBean.class ) );
        //                当执行完成之后就执行安装

        String apkpath = StorageUtils.getDirectory( "apk" );
        String targeapath = packName + ".apk";
        File target = new File( apkpath, targeapath );
        // The installer is called only when the name has no directory part, the same check used
        // before every other file access here.
        if (isPlainFileName( targeapath )) {
            ApkInstaller.installApk( AppUtils.getContext( ), target );
        }
    }

    //    文件名只能是 apk 目录下的一级文件名
    private static boolean isPlainFileName(String fileName) {
        // A name equals its own File.getName() only when it has no separator, so File(apkpath,
        // name) points directly inside the apk directory; for example "a.b.apk" passes, while
        // "../x.apk" gives "x.apk" and fails.
        return new File( fileName ).getName( ).equals( fileName );
    }

    //    暂停下载
    public void pauseDownload(DownLoadInfo downLoadInfo) {
        // Only the flag is set; the running task sees it at its next read, stops writing and skips
        // completion, leaving the partial file for a later resume.
        downLoadInfo.curState = STATE_PAUSED;
        notifyStateChanged( downLoadInfo );
    }

    //    取消下载 删除已下载的文件和记录
    public void cancelDownload(DownLoadInfo downLoadInfo) {
        // PAUSED is set first so a running task leaves its loop; the file, the game row, the pool
        // task and the tracked entry are then dropped, and listeners are notified with the state
        // still PAUSED.
        downLoadInfo.curState = STATE_PAUSED;
        String apkpath = StorageUtils.getDirectory( "apk" );
        String targeapath = downLoadInfo.packageName + ".apk";
        File file = new File( apkpath, targeapath );
        if (isPlainFileName( targeapath ) && file.isFile( )) {
            file.delete( );
        }
        DataSupport.deleteAll( DetailBean.GetGameInfoResultBean.class, "_pack = ?", downLoadInfo.packageName );
        notifyGameListChanged( DataSupport.findAll( DetailBean.GetGameInfoResultBean.class ) );
        ExecutorHolder.getDownloadPool( ).remove( downLoadInfo.downLoadTask );
        downloadInfos.remove( downLoadInfo.packageName );
        notifyStateChanged( downLoadInfo );
    }


    /**
     * 下载任务
     */
    class DownloadTask implements Runnable {
        /**
         * The info is shared with the manager, so state set by pauseDownload or cancelDownload on
         * another thread is seen by the loop below.
         */
        private DownLoadInfo downLoadInfo;
        /**
         * Built only after a finished download, and set to null when the package is already saved.
         */
        private AppBean appBean;

        public DownloadTask(DownLoadInfo downLoadInfo) {
            this.downLoadInfo = downLoadInfo;
        }

        @Override
        public void run() {
            downLoadInfo.curState = STATE_DOWNLOADING;
            notifyStateChanged( downLoadInfo );
            InputStream in = null;
            BufferedOutputStream out = null;
            // Zero for a fresh download; otherwise it becomes the existing file's length so the
            // download resumes.
            long cursize = 0;
//        获取文件名
            String apkpath = StorageUtils.getDirectory( "apk" );
//        文件名为 包名.apk
            String targeapath = downLoadInfo.packageName + ".apk";
            File file = new File( apkpath, targeapath );
            // A package name with a path separator fails immediately, without any request.
            if (!isPlainFileName( targeapath )) {
                downLoadInfo.curState = STATE_FAILED;
                notifyStateChanged( downLoadInfo );
                return;
            }
            if (file.exists( )) {
                cursize = file.length( );
                downLoadInfo.progress = cursize;
            }

            Response response = null;
            try {
                //我们自己 new 的 OKHttpClient
                OkHttpClient mOkhttpClient = new OkHttpClient( );
                String url = downLoadInfo.downloadUrl;
                LogUtils.info( "下载路径为:" + downLoadInfo.downloadUrl );
                // The RANGE header asks for bytes from cursize onward; for example, with 1,048,576
                // bytes on disk it sends bytes=1048576-, and the body is appended to the file.
                Request request;
                // 从已下载的长度处继续下载
                request = new Request.Builder( )
                        .get( )
                        .url( url )
                        .header( "RANGE", "bytes=" + cursize + "-" )
                        .build( );

                // execute blocks this pool thread until the response headers arrive.
                response = mOkhttpClient.newCall( request ).execute( );
                LogUtils.e( "当前线程为:"+Thread.currentThread().getName() );

                // The total comes from preferences first, so the first attempt's value survives
                // resumes. Example: a first request for 10,000,000 bytes stores 10,000,000, and a
                // resumed request with 4,000,000 left keeps that total rather than its own content
                // length. Only a stored 0 takes the length from this response.
                downLoadInfo.max = AppPreferences.getLong( AppUtils.getContext( ), downLoadInfo.packageName );
                if (response.isSuccessful( )) {
                    if (downLoadInfo.max == 0) {
                        long len = response.body( ).contentLength( );
                        downLoadInfo.max = len;
                        AppPreferences.putLong( AppUtils.getContext( ), downLoadInfo.packageName, downLoadInfo.max );
                    }
                    LogUtils.info( "当前文件的大小为:" + downLoadInfo.max );
                    // 对 Response 进行处理的时候 反正就是 拿 InputStream
                    in = response.body( ).byteStream( );
                    // Append mode writes after the existing bytes, which matches the RANGE offset.
                    out = new BufferedOutputStream( new FileOutputStream( file, true ) );
                    byte[] buffer = new byte[1024 * 4];
                    int len;
                    // The pause check runs after each read, so a chunk read after a pause is not
                    // written and the file length stays equal to progress.
                    while ((len = in.read( buffer )) != -1 && downLoadInfo.curState != STATE_PAUSED) {
                        out.write( buffer, 0, len );
                        downLoadInfo.progress += len;
                        //        设置发送的状态为 正在下载
                        downLoadInfo.curState = STATE_DOWNLOADING;
                        // Listeners are notified when progress modulo 4096 is below 100, or at the
                        // last byte. Full 4096-byte reads from offset zero give remainder 0 every
                        // time, so every chunk notifies. After a short read leaves progress at
                        // 10,000 (remainder 1,808), later chunks notify only when the total lands
                        // within 100 bytes past a multiple of 4096.
                        if (downLoadInfo.progress % (1024 * 4) < 100 || downLoadInfo.progress == downLoadInfo.max) {
                            notifyStateChanged( downLoadInfo );
                        }
                        LogUtils.info( "下载中的app 为:" + downLoadInfo.packageName );
                        // The loop stops as soon as the stored total is reached, without waiting
                        // for the end of the stream.
                        if (downLoadInfo.progress == downLoadInfo.max) {
                            break;
                        }
                    }
                    // A paused run skips completion, so progress and the partial file are left for
                    // a later startDownload to resume from.
                    if (downLoadInfo.curState != STATE_PAUSED) {
                        // 通知完成之前先把缓冲的数据写入文件
                        out.flush( );

                        // COMPLETED is set before the AppBean work, but listeners hear of it only
                        // at the notify after the save.
                        downLoadInfo.curState = STATE_COMPLETED;
                        DetailBean.GetGameInfoResultBean currentGame = gameInfos.get( downLoadInfo.packageName );
                        appBean = new AppBean( );

                        appBean.setName( currentGame._gname );
                        appBean.setPack( currentGame._pack );
                        appBean.setSize( currentGame._gsize );
                        appBean.setAword( currentGame._aword );
                        appBean.setGameid( currentGame._gameid );
                        appBean.setTag( currentGame._tag );
                        appBean.setAgio( currentGame._agio );
                        appBean.setIcon( currentGame._gicon );
                        appBean.set_gametypename( currentGame._gametypename );

                        // Every saved row is scanned for the same package name before saving.
                        List<AppBean> mAppBeanList = DataSupport.findAll( AppBean.class );

                        for (int i = 0; i < mAppBeanList.size( ); i++) {
                            if (mAppBeanList.get( i ).getPack( ).equals( appBean.getPack( ) )) {
//                        如果检测到数据 当中已经有这个游戏 不用再保存
                                appBean = null;
                                break;
                            }
                        }

                        // A package that is already saved counts as success; otherwise the result
                        // of save() picks the log line.
                        boolean savecurrentGame = appBean == null || appBean.save( );
                        if (savecurrentGame) {
                            LogUtils.info( currentGame._gname + "存储成功----------------------" );
                        } else {
                            LogUtils.info( "存储失败-----------------------" );
                        }
                        notifyStateChanged( downLoadInfo );
                        // removeGame is posted to the main handler with a 1000 ms delay, so the
                        // row delete, the list notification and the installer launch happen on the
                        // main thread after the completion notice.
                        GeneralizeMoneyApp.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                removeGame( downLoadInfo.packageName );
                            }
                        }, 1000 );

                    }
                } else {
                    // Any status outside 2xx marks the download FAILED; the finally block still
                    // closes the streams.
                    downLoadInfo.curState = STATE_FAILED;
                    notifyStateChanged( downLoadInfo );
                    return;
                }

            } catch (IOException e) {
                // Network and file errors also end as FAILED; bytes already written stay on disk,
                // so a restart resumes from them.
                e.printStackTrace( );
                downLoadInfo.curState = STATE_FAILED;
                notifyStateChanged( downLoadInfo );

            } finally {
                // Both streams are closed whatever the outcome; closing the buffered output first
                // pushes any buffered bytes into the file.
                IoUtils.closeQuietly( out );
                IoUtils.closeQuietly( in );
            }
        }
    }
}

/*
 * Process-wide registry, held in a single enum constant, that maps generated string ids to
 * presenters and back. add builds the id and attaches a destroy listener that removes both
 * entries, so lookups return null once the presenter is destroyed; clear drops everything at once.
 */
package com.valrirel.money.common.factory;

import android.support.v4.util.ArrayMap;

import com.valrirel.money.common.base.Presenter;

/**
 *
 * 这里的存储是 id to presenter presenter to id
 *
 * 单例的枚举类，唯一
 *
 */
public enum PresenterStorage {

    INSTANCE;
    private ArrayMap<String, Presenter> idToPresenter = new ArrayMap<>( );
    private ArrayMap<Presenter, String> presenterToId = new ArrayMap<>( );


    /**
     * 把 Presenter 加到 存储的列表当中去
     */
    public void add( final Presenter presenter ) {
        // 拼接 id 字符串
        StringBuilder stringBuilder = new StringBuilder( );
        // The id joins the simple class name, nanoTime and a random int with slashes, for example
        // MainPresenter/123456789/42, so two presenters of one class still get distinct ids.
        stringBuilder.append( presenter.getClass( ).getSimpleName( ) )
                .append( '/' )
                .append( System.nanoTime( ) )
                .append( '/' )
                .append( (int) (Math.random( ) * (double) Integer.MAX_VALUE) );

        String pId = stringBuilder.toString( );
        // 由于 id 是唯一的 通过这个 id 和 presenter 进行 绑定
        idToPresenter.put( pId, presenter );
        // 反向的映射 presenter to id
        presenterToId.put( presenter, pId );


        // 给 presenter 加上一个回调 销毁时从两个列表中移除
        presenter.addDestroyListener( ( ) ->
                idToPresenter.remove( presenterToId.remove( presenter ) ) );
    }

    //    通过 ID 来进行获取
    @SuppressWarnings("unchecked")
    public <P> P getPresenter( String id ) {
        // Unchecked cast to the caller's type; it returns null for an unknown or removed id.
        return (P) idToPresenter.get( id );
    }

    /**
     * 反向的数据映射
     * 通过 Presenter 来获取
     */
    public String getId( Presenter presenter ) {
        return presenterToId.get( presenter );
    }

    //    清除两个列表
    public void clear( ) {
        idToPresenter.clear( );
        presenterToId.clear( );
    }

}

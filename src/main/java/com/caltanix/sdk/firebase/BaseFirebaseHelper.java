package com.caltanix.sdk.firebase;

import com.caltanix.sdk.BaseModule;

/**
 * Firebase 子模块（dynamiclink、remoteconfig）的基类，CGFirebase 按名字创建并转发生命周期
 */
public abstract class BaseFirebaseHelper extends BaseModule {
}

/*
 * Base class of the ad loaders. The constructor takes the model and its pos id from the params.
 * startLoad() runs initParams(), then catchError(), and calls loadAd() only when catchError()
 * returns false. The helpers turn a failure into a callback error and into a record pushed with -1
 * and a small JSON of code and message.
 */
package com.fh.library.advert.factory;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.fh.library.advert.callback.BaseLoadCallback;
import com.fh.library.advert.model.AdvertModel;
import com.fh.library.advert.model.AdvertParams;
import com.fh.library.advert.model.ErrorParams;
import com.fh.library.tools.net.FhNetLoader;
import com.fh.library.tools.utils.TToast;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * @Description: 广告加载器基类：initParams() -> catchError() -> loadAd()
 */
public abstract class AbsAdvLoaderFactory {
    protected AdvertParams advertParams;
    protected AdvertModel advertModel;
    protected String posId;
    protected TTAdNative mTTAdNative;

    public AbsAdvLoaderFactory(AdvertParams advertParams) {
        this.advertParams = advertParams;
        this.advertModel = advertParams.getAdvertModel();
        // The params must carry a model, since its pos id is read here.
        this.posId = advertModel.getPos_id();
    }

    /** 开始加载并展示广告 */
    public abstract void loadCallback(BaseLoadCallback callback);

    public abstract void onRelease();

    protected abstract void initParams();

    /** 参数异常时回调错误并返回 true */
    protected abstract boolean catchError();

    protected abstract void loadAd();

    protected void startLoad() {
        initParams();
        if (!catchError()) {
            loadAd();
        }
    }

    protected String pushData(ErrorParams errorParams) {
        return pushData(errorParams.getCode(), errorParams.getMsg());
    }

    protected String pushData(int code, String msg) {
        // Builds the record data, e.g. code 3 with msg "bad" gives {"code":3,"msg":"bad"}.
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("msg", msg);
        return data.toString();
    }

    /** 广告请求记录的数据：广告位配置 */
    protected String getAdvConfig() {
        return new Gson().toJson(advertModel);
    }

    /** 回调错误并上报 -1 记录，返回 true 供 catchError() 使用 */
    protected boolean onParamsError(BaseLoadCallback callback, ErrorParams errorParams) {
        // A null callback only skips the callback; the record is still pushed.
        if (callback != null) {
            callback.onError(errorParams.getCode(), errorParams.getMsg());
        }
        FhNetLoader.pushRecord(posId, -1, pushData(errorParams), null);
        return true;
    }

    /** SDK 加载失败：提示 SDK 错误码，回调 ERROR_ADV_RUN，上报 SDK 错误码 */
    protected void onLoadError(BaseLoadCallback callback, Context context, int code, String message) {
        // The toast shows the SDK's own code, but the callback always gets ERROR_ADV_RUN; the SDK
        // code and message go only to the toast and the record. context must be non-null, because
        // its application context is read here.
        TToast.showError(context.getApplicationContext(), code, message);
        if (callback != null) {
            callback.onError(ErrorParams.ERROR_ADV_RUN.getCode(), ErrorParams.ERROR_ADV_RUN.getMsg());
        }
        FhNetLoader.pushRecord(posId, -1, pushData(code, message), null);
    }
}

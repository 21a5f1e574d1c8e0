/*
 * Drives the boutique material list and the sharing and deleting of its items through the
 * commodity material model. Each callback parses the JSON reply with Gson and treats only the code
 * "0000000" as success. Other codes go to showError with the server's code and message, and
 * transport failures go to showError with a null code. Sharing is a chain: the share statistics
 * call must succeed first, then ImagesAsyncTask saves each image off the main thread. For type 1,
 * BitmapAsyncTask then decodes the saved files and hands them to the view for sharing; any other
 * type copies the text to the clipboard. The loading dialog stays up across the whole chain and is
 * hidden by whichever step ends it.
 */
package com.evdavio.mall.presenter.impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.CommodityMaterialData;
import com.evdavio.mall.model.ICommodityMaterialModel;
import com.evdavio.mall.model.impl.CommodityMaterialModelImpl;
import com.evdavio.mall.presenter.IMaterialBoutiquePresenter;
import com.evdavio.mall.utils.FileUtil;
import com.evdavio.mall.view.iview.IMaterialBoutiqueView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MaterialBoutiquePresenterImpl implements IMaterialBoutiquePresenter{

    private IMaterialBoutiqueView mView;

    private ICommodityMaterialModel mModel ;

    public MaterialBoutiquePresenterImpl(IMaterialBoutiqueView mineView) {
        this.mView = mineView;
        this.mModel = new CommodityMaterialModelImpl();
    }
    /**
     * Replies hide the dialog, but this method does not call showDialog itself.
     */
    @Override
    public void selectBoutiqueMaterial(Map<String, String> params) {
        mModel.selectBoutiqueMaterial(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    CommodityMaterialData data = gson.fromJson(response.body(), CommodityMaterialData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // Null data, a null list or a zero-length list all reach the view as
                            // null.
                            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                                mView.onGetCommodityMaterialSuccess(data.getData().getList());
                            } else {
                                mView.onGetCommodityMaterialSuccess(null);
                            }
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                }catch (Exception e){
                    mView.showError(null, "数据解析错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }

    @Override
    public void materialShareStatistics(final Context context, final String content, final List<String> images, final int type, final int scene, Map<String, String> params) {
        mView.showDialog();
        mModel.materialShareStatistics(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                try {
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // There is no hiddenDialog call on this branch: the dialog stays shown
                            // until ImagesAsyncTask or BitmapAsyncTask finishes.
                            saveImages(context, content, images, type, scene);
                            break;
                        default:
                            mView.hiddenDialog();
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    mView.hiddenDialog();
                    mView.showError(null, "未知错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });

    }

    @Override
    public void deleteCommodityMaterial(Map<String, String> params,final int position) {
        mView.showDialog();
        mModel.deleteCommodityMaterial(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                BaseData data = gson.fromJson(response.body(), BaseData.class);
                switch (data.getCode()) {
                    case "0000000":
                        mView.onDeleteMaterialSuccess(position);
                        break;
                    default:
                        mView.showError(data.getCode(), data.getMsg());
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });

    }

    /**
     * Public entry to the save step. execute() only starts the task, so this returns before any
     * image is saved.
     */
    public void saveImages(final Context context, final String content, final List<String> images, final int type, final int scene){
        ImagesAsyncTask imagesAsyncTask = new ImagesAsyncTask(context, content, images, type, scene);
        imagesAsyncTask.execute();
    }

    /**
     * 保存图片
     */
    private class ImagesAsyncTask extends AsyncTask<Void,Void, List<String>> {
        private Context context;
        private String content;
        private List<String> images;
        private int type;
        private int scene;

        public ImagesAsyncTask(Context context, String content, List<String> images, int type, int scene) {
            this.context = context;
            this.content = content;
            this.images = images;
            this.type = type;
            this.scene = scene;
        }

        @Override
        protected List<String> doInBackground(Void... params) {
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                String path = FileUtil.saveInterImage(context, images.get(i));
                paths.add(path);
            }
            return paths;
        }

        @Override
        protected void onPostExecute(List<String> paths) {
            super.onPostExecute(paths);
            if (type == 1) {
                BitmapAsyncTask bitmapAsyncTask = new BitmapAsyncTask(scene, content);
                // The whole list is passed as the single vararg, which BitmapAsyncTask reads back
                // as params[0].
                bitmapAsyncTask.execute(paths);
            } else {
                mView.hiddenDialog();
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData label = ClipData.newPlainText("Label", content);
                clipboardManager.setPrimaryClip(label);
                mView.showError(null, "文字已复制，图片已保存");
            }
        }
    }
    /**
     * 读取保存的图片
     */
    private class BitmapAsyncTask extends AsyncTask<Object, Void, List<Bitmap>> {
        private int scene;
        private String content;

        public BitmapAsyncTask(int scene, String content) {
            this.scene = scene;
            this.content = content;
        }

        @Override
        protected List<Bitmap> doInBackground(Object... params) {
            // Casts back to the list of paths handed over by ImagesAsyncTask.onPostExecute.
            List<String> paths = (List<String>) params[0];
            List<Bitmap> bitmaps = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                // decodeFile gives null for a file it cannot decode, and that null is still added,
                // so bitmaps keeps one entry per path, in order.
                Bitmap bitmap = BitmapFactory.decodeFile(paths.get(i));
                bitmaps.add(bitmap);
            }
            return bitmaps;
        }

        @Override
        protected void onPostExecute(List<Bitmap> bitmaps) {
            super.onPostExecute(bitmaps);
            // Last step of the share chain: the dialog shown in materialShareStatistics is hidden
            // here, then content, bitmaps and scene go to the view.
            mView.hiddenDialog();
            mView.onShare2Wechat(content, bitmaps, scene);
        }
    }
}

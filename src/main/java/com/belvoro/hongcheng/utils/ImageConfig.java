/*
 * Carries the image picker's options from the fluent Builder into one Serializable object. The
 * private constructor copies every Builder field, so build() is the only way to get an instance.
 */
package com.belvoro.hongcheng.utils;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片选择器的配置, 由 Builder 生成, 交给 ImageSelector.open
 */
public class ImageConfig implements Serializable {

    /**
     * Marked transient because a Context cannot be serialized, so a config rebuilt from serialized
     * form has a null context.
     */
    private transient Context context;
    private ImageLoader imageLoader;
    private int steepToolBarColor;
    private int titleBgColor;
    private int titleSubmitTextColor;
    private int titleTextColor;
    private boolean mutiSelect;
    private int maxSize;
    private ArrayList<String> pathList;
    private String filePath;

    private ImageConfig(Builder builder) {
        this.context = builder.context;
        this.imageLoader = builder.imageLoader;
        this.steepToolBarColor = builder.steepToolBarColor;
        this.titleBgColor = builder.titleBgColor;
        this.titleSubmitTextColor = builder.titleSubmitTextColor;
        this.titleTextColor = builder.titleTextColor;
        this.mutiSelect = builder.mutiSelect;
        this.maxSize = builder.maxSize;
        // The list is shared with the Builder rather than copied, so two configs built from one
        // Builder hold the same list.
        this.pathList = builder.pathList;
        this.filePath = builder.filePath;
    }

    public Context getContext() {
        return context;
    }

    public boolean isMutiSelect() {
        return mutiSelect;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public ArrayList<String> getPathList() {
        return pathList;
    }

    public String getFilePath() {
        return filePath;
    }

    public static class Builder {
        private Context context;
        private ImageLoader imageLoader;
        private int steepToolBarColor;
        private int titleBgColor;
        private int titleSubmitTextColor;
        private int titleTextColor;
        /**
         * Defaults are single selection, at most one picture, no preselected paths and the
         * /ImageSelector/Pictures folder.
         */
        private boolean mutiSelect = false;
        private int maxSize = 1;
        private ArrayList<String> pathList = new ArrayList<>();
        private String filePath = "/ImageSelector/Pictures";

        public Builder(Context context, ImageLoader imageLoader) {
            this.context = context;
            this.imageLoader = imageLoader;
        }

        public Builder steepToolBarColor(int steepToolBarColor) {
            this.steepToolBarColor = steepToolBarColor;
            return this;
        }

        public Builder titleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder titleSubmitTextColor(int titleSubmitTextColor) {
            this.titleSubmitTextColor = titleSubmitTextColor;
            return this;
        }

        public Builder titleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        /**
         * Once this is called, there is no way to switch the Builder back to single selection.
         */
        public Builder mutiSelect() {
            this.mutiSelect = true;
            return this;
        }

        /**
         * The value is accepted as given, with no range check; the default of 1 applies if this is
         * never called.
         */
        public Builder mutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /**
         * 已选中的图片, 选择结果在它后面追加
         */
        public Builder pathList(ArrayList<String> pathList) {
            // Copies the caller's list, so later changes to that list do not reach this
            // configuration; a null argument throws NullPointerException.
            this.pathList = new ArrayList<>(pathList);
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}

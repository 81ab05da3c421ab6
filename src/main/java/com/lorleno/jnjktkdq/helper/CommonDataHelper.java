/*
 * Lazily created singleton serving fixed lookup data: ad slot settings from the shared Constant
 * list and the two home-page subject categories.
 */
package com.lorleno.jnjktkdq.helper;

import com.lorleno.jnjktkdq.base.Constant;
import com.lorleno.jnjktkdq.entity.AdvertConfEntity;
import com.lorleno.jnjktkdq.entity.CommonCategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class CommonDataHelper {

    /**
     * volatile lets the double-checked locking in getInstance hand a fully built object to other
     * threads.
     */
    private static volatile CommonDataHelper instance;

    public static CommonDataHelper getInstance() {
        if (instance == null) {
            synchronized (CommonDataHelper.class) {
                if (instance == null) instance = new CommonDataHelper();
            }
        }
        return instance;
    }

    /**
     * 按广告位查找广告配置
     */
    public AdvertConfEntity getAdvertConfEntity(int position) {
        // Returns null when the shared list is unset or has no matching position; null entries in
        // the list are skipped.
        if (Constant.advertConfEntityList == null) return null;
        for (AdvertConfEntity entity : Constant.advertConfEntityList) {
            if (entity != null && entity.getPosition() == position) return entity;
        }
        return null;
    }

    /**
     * 首页科目分类
     */
    public List<CommonCategoryEntity> getCommonCategoryEntity() {
        // Builds a new list on every call, so a caller's changes never reach other callers.
        List<CommonCategoryEntity> list = new ArrayList<>();
        for (String name : new String[]{"科目一", "科目四"}) {
            CommonCategoryEntity entity = new CommonCategoryEntity();
            entity.setName(name);
            list.add(entity);
        }
        return list;
    }
}

/*
 * Type 3 attachment that names a sticker by a catalog and a chartlet, carried as the "catalog" and
 * "chartlet" strings of the data object. The parser builds it empty and fills it through
 * parsePayload; when sending, the two-argument constructor fills it directly.
 */
package com.zalrotro.yunxin.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.util.file.FileUtil;

/**
 * 贴图消息附件。
 */

public class StickerAttachment extends CustomAttachment {

    private final String catalogKey = "catalog";
    private final String chartletKey = "chartlet";

    private String catalog;
    private String chartlet;

    public StickerAttachment() {
        super(3);
    }

    public StickerAttachment(String catalog, String chartlet) {
        this();
        this.catalog = catalog;
        this.chartlet = FileUtil.getFileNameNoEx(chartlet);
    }

    @Override
    protected void parsePayload(JSONObject data) {
        // A key missing from data leaves the matching field null, and buildPayload then writes it
        // back as null.
        catalog = data.getString(catalogKey);
        chartlet = data.getString(chartletKey);
    }

    @Override
    protected JSONObject buildPayload() {
        JSONObject data = new JSONObject();
        data.put(catalogKey, catalog);
        data.put(chartletKey, chartlet);
        return data;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }
}

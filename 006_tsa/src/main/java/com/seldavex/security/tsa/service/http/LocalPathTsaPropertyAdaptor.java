package com.seldavex.security.tsa.service.http;

import com.seldavex.security.tsa.TsaPropertyAdaptor;
import com.seldavex.security.tsa.entity.LocalPathTsaProperty;
import com.seldavex.security.tsa.util.TsaPropertyUtils;

/**
 * @LocalPathTsaService使用的属性信息适配器
 */
public class LocalPathTsaPropertyAdaptor implements TsaPropertyAdaptor<LocalPathTsaProperty> {
    /**
     * 根据传入的properties生成属性适配信息对象
     *
     * @param propertyContents 属性字符形式
     * @return 属性适配对象
     */
    @Override
    public LocalPathTsaProperty generateProperties(String propertyContents) {
        // Parsing and mapping onto LocalPathTsaProperty are left to TsaPropertyUtils; this adaptor
        // only fixes the target type.
        TsaPropertyUtils utils = TsaPropertyUtils.create();
        return utils.convertToTsaProperty(propertyContents, LocalPathTsaProperty.class);
    }
}

package com.lanvitor.datacenter_setting.data.vo;

import com.lanvitor.datacenter_setting.data.ConfigurationDTO;

/**
 * The data-centre settings as the app reads them: whether the heat map and SPM are on, the HTML
 * white and black lists and the heat map's lists (never null after ConfigurationDTO.transform()).
 */
public class Configuration {
    public boolean heatmap;
    public boolean isOpenSpm;
    public ConfigurationDTO.HTMLConfiguration html;
    public ConfigurationDTO.HeatMapConfiguration heatMapCfg;
}

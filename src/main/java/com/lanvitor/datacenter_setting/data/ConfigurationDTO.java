/*
 * Holds the configuration as Gson parses it and converts it into a Configuration. transform fills
 * in missing sections and most missing lists with empty ones. It switches a feature flag off when
 * that flag's list is absent, and it cuts each entry at its first '@'. The html and heatMapCfg
 * objects are not copied: they are changed in place and shared with the returned Configuration.
 * Running transform a second time finds no '@' left, so it changes nothing further.
 */
package com.lanvitor.datacenter_setting.data;

import com.lanvitor.datacenter_setting.data.vo.Configuration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.ext.Transformable;

final public class ConfigurationDTO implements Transformable<Configuration> {
    public boolean heatmap;
    public boolean isOpenSpm;
    public HTMLConfiguration html;
    public HeatMapConfiguration heatMapCfg;

    @Override
    public Configuration transform() {
        Configuration configuration = new Configuration();
        configuration.heatmap = heatmap;
        configuration.isOpenSpm = isOpenSpm;

        // Missing sections become empty objects, so readers of Configuration can reach the lists
        // without a null check.
        if (html == null) {
            html = new HTMLConfiguration();
        }
        if (html.white == null) {
            html.white = new ArrayList<>();
        }
        if (html.black == null) {
            html.black = new ArrayList<>();
        }
        configuration.html = html;

        if (heatMapCfg == null) {
            heatMapCfg = new HeatMapConfiguration();
        }

        // An absent list forces its flag off even if the JSON set it to true; a present list keeps
        // the flag as it was sent.
        if (heatMapCfg.enterPoints == null) {
            heatMapCfg.enableEnterPoint = false;
            heatMapCfg.enterPoints = new ArrayList<>();
        } else {
            processAnnotation(heatMapCfg.enterPoints);
        }

        if (heatMapCfg.writeListA == null) {
            heatMapCfg.enableWriteListA = false;
            heatMapCfg.writeListA = new ArrayList<>();
        } else {
            processAnnotation(heatMapCfg.writeListA);
        }

        //writeListF 和 writeListFv4建议精简、解耦
        if (heatMapCfg.writeListF == null && heatMapCfg.writeListFv4 == null) {
            heatMapCfg.enableWriteListF = false;
        }
        if (heatMapCfg.writeListF != null) {
            processAnnotation(heatMapCfg.writeListF);
        }
        if (heatMapCfg.writeListFv4 != null) {
            processAnnotation(heatMapCfg.writeListFv4);
        }
        if (heatMapCfg.writeListM == null) {
            heatMapCfg.enableWriteListM = false;
            heatMapCfg.writeListM = new ArrayList<>();
        } else {
            processAnnotation(heatMapCfg.writeListM);
        }
        // blackListM has no flag and stays null when absent.
        if (heatMapCfg.blackListM != null) {
            processAnnotation(heatMapCfg.blackListM);
        }

        if (heatMapCfg.blackListL == null) {
            heatMapCfg.blackListL = new ArrayList<>();
        } else {
            processAnnotation(heatMapCfg.blackListL);
        }

        if (heatMapCfg.blackListV == null) {
            heatMapCfg.blackListV = new ArrayList<>();
        } else {
            processAnnotation(heatMapCfg.blackListV);
        }

        if (heatMapCfg.blackListA == null) {
            heatMapCfg.blackListA = new ArrayList<>();
        } else {
            processAnnotation(heatMapCfg.blackListA);
        }

        if (heatMapCfg.blackListF == null) {
            heatMapCfg.blackListF = new ArrayList<>();
        } else {
            processAnnotation(heatMapCfg.blackListF);
        }

        if (heatMapCfg.blackListFv4 == null) {
            heatMapCfg.blackListFv4 = new ArrayList<>();
        } else {
            processAnnotation(heatMapCfg.blackListFv4);
        }

        configuration.heatMapCfg = heatMapCfg;
        return configuration;
    }

    private void processAnnotation(List<String> data) {
        if (data != null && !data.isEmpty()) {
            List<String> result = new ArrayList<>();
            for (String temp : data) {
                // drop everything from the first '@' on
                int index = temp.indexOf("@");
                if (index != -1) {
                    temp = temp.substring(0, index);
                }
                result.add(temp);
            }
            // Clearing and refilling keeps the same list object instead of assigning a new one.
            data.clear();
            data.addAll(result);
        }
    }

    final public static class HTMLConfiguration {
        public List<String> white;
        public List<String> black;
    }

    /**
     * The enable flags start false, and transform only ever clears them and never sets them.
     */
    final public static class HeatMapConfiguration {
        public List<String> enterPoints;
        public List<String> blackListA;
        public List<String> blackListF;
        public List<String> blackListFv4;
        public List<String> blackListV;
        public List<String> blackListL;
        public List<String> blackListM;
        public List<String> writeListA;
        public List<String> writeListF;
        public List<String> writeListFv4;
        public List<String> writeListM;
        public boolean enableEnterPoint = false;
        public boolean enableWriteListA = false;
        public boolean enableWriteListF = false;
        public boolean enableWriteListM = false;
    }
}

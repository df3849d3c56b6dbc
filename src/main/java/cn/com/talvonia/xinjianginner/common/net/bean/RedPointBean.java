/*
 * Plain bean holding two string identifiers, dataID and itemID, read and written through getters
 * and setters.
 */
package cn.com.talvonia.xinjianginner.common.net.bean;

public class RedPointBean {

    private String dataID;
    private String itemID;

    public String getDataID() {
        return dataID;
    }

    public void setDataID(String dataID) {
        this.dataID = dataID;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }
}

/*
 * Holds one entry with a type, a display name, a resource name and a URL. Only type and name can
 * be read back; resourceName and url appear only in toString.
 */
package com.zenlalio.paysdk.beens;

public class MeInfo {
    private int type;
    private String resourceName;
    private String name;
    private String url;
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
    @Override
    public String toString() {
        return "MeInfo [type=" + type + ", resourceName=" + resourceName
                + ", name=" + name + ", url=" + url + "]";
    }

    
   
}

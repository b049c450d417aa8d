/*
 * Pairs a count with a list of SelectAccountInfo entries. The two are set independently, so count
 * is neither derived from nor checked against the list size, and the list may be null.
 */
package ppkk.punk.sdkcore.domain.pojo;

import java.util.List;

public class SelectAccountInfoList {
    private int count;
    private List<SelectAccountInfo> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SelectAccountInfo> getList() {
        return list;
    }

    public void setList(List<SelectAccountInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "SelectAccountInfoList{" +
                "count=" + count +
                ", list=" + list +
                '}';
    }
}

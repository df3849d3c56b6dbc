/*
 * Stores a history string with the time it was last searched; obtain and the one-argument
 * constructor stamp the current time, and refreshSearchTime restamps it.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.bean;

public class HistoryBean implements Comparable<HistoryBean>{
    String history;
    long searchTime;

    public static HistoryBean obtain(String history){
        return new HistoryBean(history);
    }

    public HistoryBean(String history,long searchTime){
        this.history=history;
        this.searchTime=searchTime;
    }
    public HistoryBean(String history){
        this(history,System.currentTimeMillis());
    }

    public String getHistory() {
        return history;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public void refreshSearchTime(){
        this.searchTime=System.currentTimeMillis();
    }


    @Override
    public int compareTo(HistoryBean another) {
        int i=0;
        if (another!=null){
            long another_millisecond=another.getSearchTime();
            long date_millisecond = this.getSearchTime();
            // Arguments are reversed so newer entries sort first: this at 100 and another at 200
            // gives 1; a null another compares as 0.
            i=Long.compare(another_millisecond, date_millisecond);
        }
        return i;
    }
}

// Stand-in for the data binding runtime (androidx.databinding, not served): a long that notifies
// its observers when set to a different value.
package androidx.databinding;

public class ObservableLong extends BaseObservable {
    private long value;

    public long get() {
        return value;
    }

    public void set(long value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}

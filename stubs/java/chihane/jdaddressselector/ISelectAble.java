// Stand-in for chihane JDAddressSelector's ISelectAble: an entry the address selector can list.
package chihane.jdaddressselector;

public interface ISelectAble {
    String getName();

    int getId();

    Object getArg();
}

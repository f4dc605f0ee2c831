// Stand-in for the posprinter SDK: the binder type only.
package net.posprinter.posprinterface;

public interface IMyBinder {
}

/*
 * Eagerly creates one instance when the class loads and returns it from getInstance.
 */
package singleton;

/**
 * 饿汉式（线程安全）
 */
public class Singleton {
    //实例化自己
    public static Singleton instance = new Singleton();

    //对外提供静态方法获得实例
    public static Singleton getInstance() {
        return instance;
    }
}

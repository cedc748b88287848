package app.items;

/**
 * One item of app.ui3.ItemAdapter's list. The adapter's bodies that fill and read it are native, so
 * it declares no members.
 */
public class ItemModel {
}

package com.mirevik.vo;

import java.io.Serializable;

/**
 * A 2048 tile style: the names shown for the tiles 2, 4, 8 … 2048, kept comma-separated in
 * items. Lists show it by its name.
 */
public class Custom implements Serializable {
    private final String id;
    private final String name;
    private String items;

    public Custom(String id, String name, String items) {
        this.id = id;
        this.name = name;
        this.items = items;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return name;
    }
}

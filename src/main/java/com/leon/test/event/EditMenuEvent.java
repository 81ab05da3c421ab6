package com.leon.test.event;

public class EditMenuEvent {
    // 编辑菜单 1101 编辑, 1102 删除, 1103 复制, 1104 保存图片, 1105 分享
    private int menu;

    public EditMenuEvent(int menu) {
        this.menu = menu;
    }

    public int getMenu() {
        return menu;
    }
}

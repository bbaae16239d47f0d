package swipedelete;

/**
 * 侧滑菜单，由 SwipeMenuCreator.create 填充（本包的侧滑删除未被使用，界面用的是 recyclerview-swipe 的菜单）
 */
public class SwipeMenu {
}

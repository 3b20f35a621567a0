/*
 * Holds the game's shared static resources: positional string tables for menus, dialogs, shops,
 * mail and mini-games, a few int tables, and Image and Playfield slots that are filled only on
 * demand. Each loadX(boolean) method is a toggle. Passing true reads files through
 * ResourceReader.loadImage or GameScreen.resources.load and stores the result in a static field.
 * Passing false drops those references so the memory can be reclaimed. Other classes read the
 * fields directly, so a slot holds data only between its true call and its false call.
 * getMusicPath chooses a MIDI path from the id of the map that GameScreen.tileMap currently holds.
 */
import javax.microedition.lcdui.Image;

/**
 * Every member is static, so all callers share one copy of each table and slot. Any value stored
 * in a field is seen by every class that reads it.
 */
public class GameResources {

        /**
         * Creating an instance gives access to nothing extra, because there is no instance state.
         */
        public GameResources() {
        }

        /**
         * Each table below is a plain array, so an entry's meaning is its index. Inserting,
         * removing or reordering an entry shifts every later index for every reader. Keep the
         * length and order when editing text.
         */
        public static final String bonusOptionLabels[] = {
            "\u591a\u500d\u7ecf\u9a8c", "\u53cc\u500d\u6389\u5b9d", "\u83b7\u5f97\uff13\uff10\uff10\uff10\u4e24", "\u8017\u9b54\u534a\u51cf", "\u83b7\u5f97\u6d17\u9ad3\u4e39", "\u83b7\u5f97\uff15\uff10\uff10\u79ef\u5206", "\u5168\u4f53\u5347\uff13\u7ea7", "\u6253\u5f00\u643a\u5e26\u4e0a\u9650", "\u5f00\u542f\u989d\u5916\u5b58\u6863", "\u83b7\u5f97\u5361\u4e01\u8f66"
        };
        /**
         * keyHelpLabels is one flat array even though its source spans several lines; the line
         * breaks carry no structure. Empty-string entries are real elements and count toward
         * indices like any other entry.
         */
        public static final String keyHelpLabels[] = {
            "\u6309\u952e\uff1a", "\uff15\u952e\uff1a\u786e\u8ba4", "\u5de6\u8f6f\u4ef6\uff1a", "\u6e38\u620f\u83dc\u5355", "\u53f3\u8f6f\u4ef6\uff1a", "\u79d8\u7c4d\u5546\u57ce", "\uff10\u952e\uff1a\u5361\u4e01\u8f66", "\uff11\u952e\uff1a", "\u4efb\u52a1\u63d0\u793a", 
            "\uff13\u952e\uff1a\u90ae\u7bb1", "", "\u6218\u6597\u89c4\u5219", "\u76f8\u514b\u89c4\u5219\uff1a", "\u5929\u514b\u5730\uff0c", "\u5730\u514b\u4eba\uff0c", "\u4eba\u514b\u5929\u3002", "", "\u5c0f\u6e38\u620f\u89c4\u5219", "\u5956\u95e8\u795e\u95ee\u7b54\uff1a", 
            "\u5171\uff11\uff10\u4e2a\u95ee\u9898", "\u65e0\u65f6\u95f4\u9650\u5236\uff0c", "\u7b54\u5bf9\uff11\u9898\u83b7\u5f97", "\uff11\uff10\uff10\u5206", "", "\u6253\u5730\u9f20\uff1a", "\u6253\u5230\u5730\u9f20\u52a0\uff11", "\u5206\uff0c\u6253\u5230\u5154\u5b50", "\u51cf\uff11\u5206", 
            "", "\u6625\u54e5\u8df3\u821e\u673a\uff1a", "\u201c\u6625\u201d\uff1a\uff15\u952e", "\uff14\u4e2a\u821e\u6b65\u65b9\u5411", "\u8f93\u5165\u5b8c\u6bd5\u540e\uff0c", "\u9700\u6309\u201c\uff15\u201d\u952e", "\u786e\u8ba4\u5e76\u83b7\u5f97\u8bc4", "\u4ef7\u548c\u5206\u6570\u3002", 
            "", "\u9493\u9c7c\uff1a", "\u6309\u201c\uff15\u201d\u952e\u4e0b", "\u9493\uff0c\u673a\u4f1a\uff15\u6b21", "\u81f3\u5c11\u9493\u5230\uff13\u6761", "\u624d\u80fd\u8fc7\u5173\u3002", "", "\u731c\u62f3:", "\uff13\u76d8\uff12\u80dc\u5236"
        };
        /**
         * helpTextLabels is also one flat array. Its source lines do not form groups, so the
         * position of an entry is its count from the start, empty strings included.
         */
        public static final String helpTextLabels[] = {
            "\u5e2e\u52a9\uff1a", "", "\u6309\u952e\uff1a", "\uff12\uff0c\uff14\uff0c\uff16\uff0c\uff18\u952e\uff1a", "\u4e0a\u4e0b\u5de6\u53f3", "\uff15\u952e\uff1a\u786e\u8ba4", "\u5de6\u8f6f\u4ef6\uff1a\u6e38\u620f\u83dc\u5355", "\u53f3\u8f6f\u4ef6\uff1a\u79d8\u7c4d\u5546\u57ce", "\uff10\u952e\uff1a\u5361\u4e01\u8f66", 
            "\uff11\u952e\uff1a\u4efb\u52a1\u63d0\u793a", "\uff13\u952e\uff1a\u90ae\u7bb1", "", "\u6e38\u620f\u89c4\u5219\u4ecb\u7ecd\uff1a", "\uff11\uff0e\u82f1\u7075\u5206\u5929\u3001\u5730\u3001\u4eba\u4e09\u5927", "\u9635\u8425\uff0c\u5929\u514b\u5730\u3001\u5730\u514b\u4eba\u3001\u4eba", "\u514b\u5929\uff0c\u653b\u51fb\u81ea\u5df1\u514b\u5236\u7684\u654c\u4eba", "\u4f1a\u9020\u6210\u6bc1\u706d\u6027\u4f24\u5bb3\uff0c\u53cd\u4e4b\uff0c", "\u653b\u51fb\u514b\u5236\u81ea\u5df1\u7684\u654c\u4eba\uff0c\u4f24\u5bb3", "\u4f1a\u5927\u5e45\u51cf\u5c11\u3002", 
            "\uff12\uff0e\u6e38\u620f\u4e2d\uff0c\u6700\u591a\u80fd\u643a\u5e26\uff16", "\u4e2a\u82f1\u7075\uff08\u5f00\u542f\u643a\u5e26\u4e0a\u9650\u540e\u4e3a", "\uff10\uff19\u4e2a\uff09\u3002\u82f1\u7075\u6ee1\u4e86\uff0c\u53ea\u80fd", "\u5230\u5ba2\u6808\u5c01\u5370\u6216\u4e22\u5f03\u4e0d\u60f3\u8981\u7684", "\u82f1\u7075\uff0c\u624d\u80fd\u6355\u6349\u65b0\u7684\u3002\u5c01\u5370", "\u82f1\u7075\u80fd\u6362\u53d6\u79ef\u5206\u54e6\u3002", 
            "\uff13\uff0e\u6e38\u620f\u4e2d\u5b58\u5728\u5404\u5f0f\u5c0f\u6e38\u620f", "\u80fd\u53cd\u590d\u6311\u6218\u83b7\u53d6\u79ef\u5206\u3002\u79ef\u5206", "\u80fd\u5728\u5956\u95e8\u4eba\u90a3\u91cc\u5151\u6362\u5404\u79cd\u795e", "\u5668\u548c\u795e\u7ea7\u82f1\u7075\u54e6\u3002", "", "\u5173\u4e8e\uff1a ", 
            "\u7248\u672c\uff1a\uff11\uff0e\uff10?", "\u4e2d\u56fd\u5927\u9646\u5730\u533a\u7531", "\uff33\uff41\uff4d\uff50\uff4c\uff45\uff33\uff4f\uff46\uff54", "\u72ec\u5bb6\u53d1\u884c", "\uff30\uff4f\uff57\uff45\uff52\u3000\uff42\uff59", "\uff33\uff41\uff4d\uff50\uff4c\uff45\uff33\uff4f\uff46\uff54", 
            "", "\u5ba2\u670d\u7535\u8bdd\uff1a", "\uff10\uff10\uff10\uff0d\uff10\uff10\uff10\uff10\uff10\uff10\uff10\uff10", "\u5ba2\u670d\uff25\uff4d\uff41\uff49\uff4c\uff1a", "\uff53\uff55\uff50\uff50\uff4f\uff52\uff54", "\uff20\uff4d\uff41\uff49\uff4c\uff0e\uff45\uff58\uff41\uff4d\uff50\uff4c\uff45"
        };
        /**
         * saveMenuLabels has five entries, indices 0 to 4.
         */
        public static final String saveMenuLabels[] = {
            "\u5b58\u6863", "", "\u6309\u786e\u8ba4\u952e\u6216\u201c\uff15\u201d\u952e\u6216\u5de6\u53f3\u65b9\u5411\u952e\uff0c\u5f00\u542f\u6216\u5173\u95ed\u6e38\u620f\u6218\u6597\u52a8\u753b\u3002", "\u6309\u786e\u8ba4\u952e\u6216\u201c\uff15\u201d\u952e\u6216\u5de6\u53f3\u65b9\u5411\u952e\uff0c\u5f00\u542f\u6216\u5173\u95ed\u6e38\u620f\u97f3\u4e50\u3002", "\u56de\u5230\u6e38\u620f\u4e3b\u83dc\u5355\uff0c\u5efa\u8bae\u9000\u51fa\u6e38\u620f\u524d\u5148\u8fdb\u884c\u5b58\u6863\u3002"
        };
        /**
         * gameTipTexts has ten entries, indices 0 to 9. Code that picks one by index must stay in
         * that range.
         */
        public static final String gameTipTexts[] = {
            "\u6e38\u620f\u5b58\u5728\u5404\u5f0f\u5c0f\u6e38\u620f\uff0c\u80fd\u53cd\u590d\u6311\u6218\uff0c\u83b7\u53d6\u79ef\u5206", "\u6309\uff10\u952e\u53ec\u5524\u5361\u4e01\u8f66\uff0c\u9ad8\u901f\u884c\u8d70\uff0c\u4e0d\u9047\u654c\uff0c\u8fd8\u80fd\u7a7f\u8d8a\u7279\u6b8a\u5730\u5f62", "\u7528\u79ef\u5206\u80fd\u6362\u5230\u52b2\u52b2\u52b2\u5c01\u5370\u7b26\uff0c\u60f3\u6349\u5565\uff0c\u5c31\u6349\u5565", "\u79ef\u5206\u80fd\u5728\u5404\u57ce\u9547\u7684\u5956\u95e8\u795e\u5904\u6362\u5230\u6781\u54c1\u795e\u5668\u548c\u7a00\u6709\u82f1\u7075\u54e6", 
            "\uff11\u952e\u67e5\u770b\u4efb\u52a1\u63d0\u793a\uff0c\uff13\u952e\u67e5\u770b\u90ae\u7bb1", "\u5f88\u591a\u7279\u6b8a\u5b9d\u7bb1\u548c\u7a00\u6709\u82f1\u7075\u90fd\u9690\u85cf\u5728\u5b64\u5c9b\u548c\u9ad8\u5730\u4e0a\uff0c\u4e58\u5361\u4e01\u8f66\u624d\u80fd\u5230\u8fbe\u54e6", "\u91ce\u5916\u641c\u795e\u8005\u7684\u82f1\u7075\u80fd\u529b\u90fd\u5f88\u5f3a\uff0c\u6253\u8d25\u4ed6\u4eec\uff0c\u53ef\u4ee5\u83b7\u5f97\u4e30\u5bcc\u7684\u56de\u62a5\u54e6", "\u53f3\u952e\u8fdb\u5165\u79d8\u7c4d\u5546\u57ce\uff0c\u5f00\u542f\u5404\u79cd\u7279\u6b8a\u529f\u80fd\uff0c\u4f7f\u901a\u5173\u66f4\u8f7b\u677e", 
            "\u591a\u67e5\u770b\u90ae\u7bb1\uff0c\u5f88\u591a\u90ae\u4ef6\u90fd\u9644\u6709\u793c\u7269\u7684\uff0c\u90ae\u7bb1\u7684\u5bb9\u91cf\u662f\u6709\u9650\u7684\u54e6", "\u5929\u514b\u5730\uff0c\u5730\u514b\u4eba\uff0c\u4eba\u514b\u5929\uff0c\u5de7\u7528\u76f8\u514b\u5173\u7cfb\uff0c\u624d\u80fd\u767e\u6218\u767e\u80dc"
        };
        /**
         * sideQuestTitles and sideQuestTexts each hold four entries. The same index from 0 to 3 is
         * therefore valid in both, and adding a quest means adding to both arrays at the same
         * position.
         */
        public static final String sideQuestTitles[] = {
            "\u706b\u67f4\u5356\u5973\u5b69\uff1f", "\u8dd1\u9f99\u5957\u578b\u5f15\u64ce", "MJ\u7684\u66f2\u8c31", "\u697c\u623f\u8d28\u91cf\u95ee\u9898"
        };
        public static final String sideQuestTexts[] = {
            "\u652f\u7ebf\u4efb\u52a1\uff11\uff1a\u5356\u5973\u5b69\u7684\u5c0f\u706b\u67f4\uff1f\u771f\u5947\u602a\u554a\uff0c\u8fd9\u4e0d\u662f\u6076\u641e\u7ae5\u8bdd\u6545\u4e8b\u5417\uff1f\u600e\u4e48\u90fd\u597d\u5148\u5e2e\u4ed6\u627e\u56de\u90a3\u4e2a\u5973\u5b69\u5427\u3002", "\u652f\u7ebf\u4efb\u52a1\uff12\uff1a\u201c\u8dd1\u9f99\u5957\u578b\u201d\u5f15\u64ce\uff1f\u201c\u8dd1\u9f99\u5957\u578b\u201d\u5f15\u64ce\uff1f\u592a\u641e\u7b11\u4e86\u3002\u7c97\u5fc3\u7684\u8001\u677f\u628a\u81ea\u5df1\u65b0\u4e70\u56de\u6765\u7684\u5f15\u64ce\u9057\u5931\u5728\u897f\u8fb9\u68ee\u6797\u4e86\u3002", 
            "\u652f\u7ebf\u4efb\u52a1\uff13\uff1a\u4ece\u9ad8\u624b\u5e02\u5de6\u8fb9\u51fa\u53e3\u5230\u68a6\u5e7b\u5e84\u56ed\uff0c\u5e2e\uff2d\uff2a\u627e\u56de\u4ed6\u7684\u300a\u6708\u7403\u6f2b\u6b65\u300b\u3002", "\u652f\u7ebf\u4efb\u52a1\uff14\uff1a\u5230\u659c\u5854\u5185\uff0c\u53d6\uff16\u4e2a\u7816\u5934\u7ed9\u8d28\u68c0\u5458\u3002\u5e0c\u671b\u4e0d\u8981\u4e0b\u96e8\u5427\uff0c\u73b0\u4ee3\u9178\u96e8\u95ee\u9898\u4e25\u91cd\u554a\u3002"
        };
        /**
         * musicOptionLabels has a single entry, so only index 0 is valid.
         */
        public static final String musicOptionLabels[] = {
            "\u662f\u5426\u5f00\u542f\u6e38\u620f\u97f3\u4e50"
        };
        /**
         * loadingLogo is set by loadTitleAssets(true) and cleared by loadTitleAssets(false); it is
         * null at every other time.
         */
        public static Image loadingLogo;
        /**
         * sendStatusLabels has three entries, indices 0 to 2.
         */
        public static final String sendStatusLabels[] = {
            "\u53d1\u9001\u4e2d", "\u53d1\u9001\u6210\u529f", "\u53d1\u9001\u5931\u8d25"
        };
        public static final String statLabels[] = {
            "\u7b49\u7ea7", "\u719f\u7ec3", "\u6d88\u8017", "\u5f53\u524d\uff2d\uff30\uff1a", "\u6280\u80fd\u4ecb\u7ecd\uff1a", "\uff1f\uff1f\uff1f"
        };
        public static final String itemInfoLabels[] = {
            "\u7269\u54c1\u4ecb\u7ecd\uff1a", "\u6570\u91cf\uff1a"
        };
        /**
         * battleResultLabels has ten entries; positions matter because readers index them.
         */
        public static final String battleResultLabels[] = {
            "\u6218\u6597\u5931\u8d25", "\u6218\u6597\u80dc\u5229", "\u5f97\u5230", "\u7ecf\u9a8c", "\u7b49\u7ea7\u63d0\u5347", "\u5b66\u4f1a\u6280\u80fd", "\u8bf7\u5728\u5956\u52b1\u5361\u7247\u4e2d\u9009\u62e9\u4e00\u5f20", "\u91d1\u94b1", "\u7269\u54c1", "\u88c5\u5907"
        };
        public static final String insufficientFundsMessages[] = {
            "\u5bf9\u4e0d\u8d77\uff0c\u60a8\u7684\u91d1\u94b1\u4e0d\u591f", "\u5bf9\u4e0d\u8d77\uff0c\u60a8\u7684\u79ef\u5206\u4e0d\u591f", "\u5bf9\u4e0d\u8d77\uff0c\u6b64\u7ad9\u53f0\u5c1a\u672a\u5f00\u901a"
        };
        public static final String inventoryFullMessages[] = {
            "\u60a8\u7684\u88c5\u5907\u680f\u5df2\u6ee1", "\u60a8\u7684\u7269\u54c1\u680f\u5df2\u6ee1", "\uff0c\u65e0\u6cd5\u8d2d\u4e70", "\uff0c\u65e0\u6cd5\u83b7\u53d6"
        };
        public static final String purchaseResultMessages[] = {
            "\u8d2d\u4e70\u6210\u529f", "\u5356\u51fa\u6210\u529f", "\u5df2\u88ab\u6210\u529f\u5c01\u5370\uff0c\u4f60\u83b7\u5f97\u79ef\u5206"
        };
        /**
         * talentLevelNames has five entries, the same length as rarityColors. Any index from 0 to
         * 4 is valid in both.
         */
        public static final String talentLevelNames[] = {
            "\u8111\u6b8b", "\u611a\u949d", "\u5e73\u5eb8", "\u4f18\u79c0", "\u5929\u624d"
        };
        /**
         * rarityColors holds five int values and is final. Readers use them as given; nothing in
         * this class changes them.
         */
        public static final int rarityColors[] = {
            -10329747, -11185551, -15800281, -34816, -65536
        };
        /**
         * tierColors has four entries. tierColors[0] is the same value that textColor starts with.
         */
        public static final int tierColors[] = {
            -16777216, -16737997, -16776961, -6750055
        };
        /**
         * weaponTypeLabels has nine entries. The ninth entry, index 8, sits alone on the second
         * source line but is part of the same flat array.
         */
        public static final String weaponTypeLabels[] = {
            "\u65a7", "\u5200", "\u67aa\u621f", "\u5251", "\u5f13", "\u73e0", "\u9632\u5177", "\u7c7b", 
            "\u6b66\u5668\uff1a"
        };
        public static final String noEquipmentLabels[] = {
            "\u65e0\u6b66\u5668", "\u65e0\u9632\u5177"
        };
        public static final String battleStatusLabels[] = {
            "\u53c2\u6218", "\u4f11\u606f"
        };
        /**
         * questTypeLabels has four entries, indices 0 to 3.
         */
        public static final String questTypeLabels[] = {
            "\u4e3b\u7ebf\u4efb\u52a1", "\u652f\u7ebf\u4efb\u52a1", "\u5df2\u5b8c\u6210", "\u672a\u5b8c\u6210"
        };
        /**
         * equipMenuLabels has four entries. unequipLabels below has one, so only index 0 is valid
         * there.
         */
        public static final String equipMenuLabels[] = {
            "\u66f4\u6362\u88c5\u5907", "\u66f4\u6362\u4f4d\u7f6e", "\u67e5\u770b\u8be6\u7ec6", "\u4e22\u5f03\u82f1\u7075"
        };
        public static final String unequipLabels[] = {
            "\u5378\u4e0b\u88c5\u5907"
        };
        public static final String carNoticeMessages[] = {
            "\u6b64\u5730\u4e0d\u53ef\u4ee5\u4f7f\u7528\u8f66\u8f86", "\u60a8\u8fd8\u672a\u5f97\u5230\u5361\u4e01\u8f66"
        };
        public static final String mailboxNoticeMessages[] = {
            "\u90ae\u7bb1\u529f\u80fd\u8fd8\u672a\u5f00\u542f", "\u76ee\u524d\u90ae\u7bb1\u4e2d\u8fd8\u6ca1\u6709\u90ae\u4ef6"
        };
        /**
         * confirmLabels has four entries, indices 0 to 3.
         */
        public static final String confirmLabels[] = {
            "\u662f", "\u5426", "\u786e\u5b9a", "\u53d6\u6d88"
        };
        public static final String discardConfirmMessages[] = {
            "\u662f\u5426\u4e22\u5f03\u6b64\u82f1\u7075", "\u662f\u5426\u4e22\u5f03\u6b64\u7269\u54c1", "\u662f\u5426\u4e22\u5f03\u6b64\u88c5\u5907"
        };
        public static final String useDiscardLabels[] = {
            "\u4f7f\u7528", "\u4e22\u5f03"
        };
        public static final String equipDiscardLabels[] = {
            "\u88c5\u5907", "\u4e22\u5f03"
        };
        /**
         * captureMessages has five entries. Some are long single strings; their length has no
         * effect on indexing.
         */
        public static final String captureMessages[] = {
            "\u6210\u529f\u6355\u6349\u4e86", "\u6355\u6349\u5931\u8d25", "\u80fd\u643a\u5e26\u7684\u82f1\u7075\u5df2\u5230\u8fbe\u4e0a\u9650\uff0c\u82e5\u8981\u6355\u6349\u65b0\u7684\u82f1\u7075\uff0c\u5219\u5fc5\u987b\u5230\u5ba2\u6808\u8fdb\u884c\u5c01\u5370\u4eea\u5f0f\uff0c\u5c01\u5370\u4e0d\u8981\u7684\u82f1\u7075\u6216\u76f4\u63a5\u4e22\u5f03\u4e0d\u8981\u7684\u82f1\u7075\u3002", "\u8be5\u82f1\u7075\u5df2\u88ab\u4ed6\u4eba\u9a6f\u670d\uff0c\u4e0d\u80fd\u6355\u6349", "\u961f\u4f0d\u4e2d\u5df2\u6709\u6b64\u82f1\u7075\uff0c\u82e5\u8981\u6355\u6349\u65b0\u7684\u82f1\u7075\uff0c\u5219\u5fc5\u987b\u5230\u5ba2\u6808\u8fdb\u884c\u5c01\u5370\u4eea\u5f0f\uff0c\u5c01\u5370\u6389\u6b64\u82f1\u7075\u6216\u76f4\u63a5\u4e22\u5f03\u6b64\u82f1\u7075\u3002"
        };
        public static final String itemDiscardMessages[] = {
            "\u6b64\u7269\u54c1\u73b0\u5728\u4e0d\u80fd\u4e22\u5f03", "\u6b64\u7269\u54c1\u73b0\u5728\u4e0d\u80fd\u4f7f\u7528"
        };
        public static final String skillUseMessages[] = {
            "\u6210\u529f\u4f7f\u7528", "\u6280\u80fd", "\u7269\u54c1", "\u5bf9\u8c61\u751f\u547d", "\u5bf9\u8c61\u9b54\u6cd5", "\u5df2\u6ee1\uff0c\u65e0\u6cd5\u4f7f\u7528"
        };
        public static final String useItemPrompts[] = {
            "\u4f7f\u7528", "\u53ef\u4ee5\u4f7f", "\u5168\u4f53\u82f1\u7075\u7b49\u7ea7\u63d0\u5347\uff11\u7ea7", "\u5168\u4f53\u82f1\u7075\u5168\u90e8\u6280\u80fd\u7b49\u7ea7\u63d0\u5347\uff11\u7ea7", "\uff0c\u662f\u5426\u4f7f\u7528\uff1f"
        };
        /**
         * shopAndTradeMessages is one flat array spread over four source lines. Several entries
         * hold the same escape sequence at different indices, so look entries up by index, not by
         * searching for a value.
         */
        public static final String shopAndTradeMessages[] = {
            "\u4e2a", "\u961f\u4f0d\u6ca1\u6709\u53ef\u4ee5\u4f7f\u7528\u6b64\u88c5\u5907\u7684\u4eba", "\u83b7\u5f97\u4efb\u52a1", "\u4e22\u5f03\u5931\u8d25\uff0c\u5fc5\u987b\u81f3\u5c11\u643a\u5e26\uff11\u4e2a\u82f1\u7075", "\u6240\u6709\u82f1\u7075\u5df2\u56de\u590d\u5230\u6700\u4f73\u72b6\u6001", "\u4f11\u606f\u4e00\u665a\u9700\u8981\u91d1\u94b1", "\uff0c\u662f\u5426\u4f11\u606f\uff1f", "\u88c5\u5907\u4ecb\u7ecd", "\u4ef7\u683c", "\u6570\u91cf", 
            "\u7269\u54c1\u4ecb\u7ecd", "\u8d2d\u4e70\u6b64\u88c5\u5907\u9700\u8981\u91d1\u94b1", "\uff0c\u662f\u5426\u4e70\u5165\uff1f", "\u5356\u51fa\u6b64\u88c5\u5907\u53ef\u83b7\u5f97\u91d1\u94b1", "\uff0c\u662f\u5426\u5356\u51fa\uff1f", "\u8d2d\u4e70\u9053\u5177\u5171\u9700\u8981\u91d1\u94b1", "\uff0c\u662f\u5426\u4e70\u5165\uff1f", "\u5356\u51fa\u9053\u5177\u53ef\u83b7\u5f97\u91d1\u94b1", "\uff0c\u662f\u5426\u5356\u51fa\uff1f", "\u5151\u6362\u9053\u5177\u5171\u9700\u8981\u79ef\u5206", 
            "\u5df2\u6709\u6570\u91cf", "\u79ef\u5206", "\u60a8\u83b7\u5f97\u4e86", "\u91d1\u94b1", "\uff0c\u60a8\u7684\u80cc\u5305\u5df2\u6ee1\uff0c\u83b7\u53d6\u5931\u8d25", "\u961f\u4f0d\u4e2d\u65e0\u4eba\u5458\u9635\u4ea1\uff0c\u65e0\u6cd5\u4f7f\u7528", "\u82f1\u7075", "\u6280\u80fd\u6570\u91cf\u5df2\u6ee1\uff0c\u8bf7\u9009\u62e9\u8981\u66ff\u6362\u7684\u6280\u80fd\uff0e", "\u5df2\u62e5\u6709\u6b64\u6280\u80fd\uff0c\u65e0\u6cd5\u5b66\u4e60", "\u7684\u8f66\u7968\uff0c\u9700\u8981\u91d1\u94b1", "\u662f\u5426\u4e58\u5750\uff1f", "\u5230\u8fbe", "\u5f53\u524d\u7ecf\u9a8c\u500d\u7387\u4e3a", "\u5df2\u8d2d\u4e70", "\u7684\u8d44\u8d28\u53d8\u66f4\u4e3a", 
            "\u5929\u624d", "\u91d1\u94b1\u5df2\u6ee1", "\u79ef\u5206\u5df2\u6ee1", "\u7b49\u7ea7\u5df2\u6ee1", "\u65e0\u82f1\u7075", "\u500d\u7387\u4e3a"
        };
        /**
         * sealMessages is one flat array; the source line break after its ninth entry does not
         * split it.
         */
        public static final String sealMessages[] = {
            "\u5c01\u5370\u82f1\u7075\uff0c\u5b8c\u6210\u641c\u795e\u8d26\u672c\u3002\u6bcf\u4e2a\u82f1\u7075\u53ea\u53ef\u5c01\u5370\uff11\u6b21\uff0c\u5c01\u5370\u540e\u53ef\u83b7\u79ef\u5206\u5956\u52b1\uff0c\u4f46\u8be5\u82f1\u7075\u5c06\u6c38\u4e45\u79bb\u961f\u3002", "\u79ef\u5206\u5956\u52b1\u89c4\u5219", "\u795e", "\u82f1\u96c4", "\u666e\u901a", "\u5206", "\u4e3a", "\u7ea7", "\u79ef", 
            "\uff0c\u662f\u5426\u5c01\u5370\uff1f", "\u5c01\u5370\u6210\u529f\uff0c\u60a8\u83b7\u5f97", "\u8be5\u82f1\u7075\u5df2\u88ab\u5c01\u5370\u8fc7\u4e86", "\u5c01\u5370\u5931\u8d25\uff0c\u5fc5\u987b\u81f3\u5c11\u643a\u5e26\uff11\u4e2a\u82f1\u7075"
        };
        /**
         * elementEffectLabels is jagged: its six rows hold 2, 2, 3, 6, 3 and 3 entries. Which
         * column is valid depends on the row. For example, elementEffectLabels[3][5] exists, but
         * elementEffectLabels[0][2] throws ArrayIndexOutOfBoundsException.
         */
        public static final String elementEffectLabels[][] = {
            {
                "\uff11\u76ee\u6807", "\uff13\u76ee\u6807"
            }, {
                "\u7269\u7406", "\u9b54\u6cd5"
            }, {
                "\u4f24\u5bb3", "\u56de\u590d", "\u5f3a\u5316"
            }, {
                "\u51b0\u51bb", "\u77f3\u5316", "\u5931\u660e", "\u7729\u6655", "\u707c\u70e7", "\u4e2d\u6bd2"
            }, {
                "\u89e3\u9664\u6b7b\u4ea1\u72b6\u6001\uff0c\u5e76\u56de\u590d", "\u70b9\u751f\u547d", "\u9a71\u6563\u5df1\u65b9\u5355\u4f53\u7684\u8d1f\u9762\u72b6\u6001"
            }, {
                "\uff05", "\u70b9", "\u7684"
            }
        };
        /**
         * shopBannerLabels has three entries. itemShopMenu, equipShopMenu and hideoutMenu below
         * each have four, and mapNameMenu has seven.
         */
        public static final String shopBannerLabels[] = {
            "\u3000\u9053\u3000\u5177\u3000\u5e97\u3000", "\u3000\u88c5\u3000\u5907\u3000\u5e97\u3000", "\u79ef\u3000\u5206\u3000\u5151\u3000\u6362"
        };
        public static final String itemShopMenu[] = {
            "\u9053\u5177\u5e97", "\u4e70\u9053\u5177", "\u5356\u9053\u5177", "\u8fd4\u56de"
        };
        public static final String equipShopMenu[] = {
            "\u88c5\u5907\u5e97", "\u4e70\u88c5\u5907", "\u5356\u88c5\u5907", "\u8fd4\u56de"
        };
        public static final String hideoutMenu[] = {
            "\u5ba2\u6808", "\u4f11\u606f", "\u5c01\u5370", "\u8fd4\u56de"
        };
        public static final String mapNameMenu[] = {
            "\u5df4\u58eb\u7ad9", "\u65b0\u624b\u6751", "\u83dc\u9e1f\u9547", "\u9ad8\u624b\u5e02", "\u8fbe\u4eba\u57ce", "\u56fd\u738b\u7ade\u6280\u573a", "\u8fd4\u56de"
        };
        /**
         * From quizTexts through mainMenuLabels, the tables are public static but not final. Any
         * class can swap the whole array reference, and readers see the new one. adjectiveNames
         * further down is final again.
         */
        public static String quizTexts[] = {
            "\u5956\u95e8\u795e", "\u5c0f\u5b9d", "\uff33\uff55\uff50\uff45\uff52\uff01\u6b22\u8fce\u6765\u5230\u8d85\u7ea7\u65e0\u654c\u5956\u95e8\u795e\u7684\u73b0\u573a\u3002\u8bf7\u4ea4\u53c2\u8d5b\u5377\u4e4b\u540e\u9a6c\u4e0a\u51c6\u5907\u597d\u7b54\u9898\uff01", "\u662f\u5426\u7f34\u7eb3\u53c2\u8d5b\u5377\uff1f", "\u662f", "\u5426", "\u54c7\u54c7\u54c7\uff0c\u6211\u6700\u7231\u770b\u8fd9\u4e2a\u8282\u76ee\u4e86\uff01", 
            "\u5feb\u5bf9\u7740\u955c\u5934\u7b11\u4e0b\uff0c\u6211\u4eec\u9a6c\u4e0a\u5f00\u59cb\u6e38\u620f\uff01", "\u95ee\u9898\uff1a", "\uff21\uff1a", "\uff22\uff1a", "\uff23\uff1a", "\uff24\uff1a", "\u597d\uff0c\u95ee\u9898\u5df2\u7ecf\u663e\u793a\u5728\u9ed1\u677f\u4e0a\u4e86\uff0c\u8bf7\u9009\u62e9\u4f60\u7684\u7b54\u6848\u3002", "\u7b54\u6848\u6b63\u786e\uff0c\u4eca\u6b21\u7684\u53c2\u8d5b\u8005\u5b9e\u529b\u4e0d\u9519\u3002\u52a0\u6cb9\uff01", 
            "\u54ce\u5440\u5440\uff0c\u7b54\u9519\u4e86\uff0c\u4e0d\u8981\u6c14\u9981\u8fd8\u6ca1\u7ed3\u675f\u5462\u3002", "\u611f\u8c22\u4f60\u53c2\u52a0\u6211\u4eec\u7684\u8282\u76ee\uff0c\u4e0b\u6b21\u8bb0\u5f97\u518d\u6765\u54e6\u3002", "\u9a6c\u4e0a\u8fdb\u5165\u4e0b\u4e00\u9898\uff0c\u8bf7\u9009\u62e9\u4f60\u7684\u7b54\u6848\u3002", "\u5f97\u5206\uff1a", "\u7b2c\u3000\u3000\u9898"
        };
        /**
         * resultLabels has six entries, indices 0 to 5.
         */
        public static String resultLabels[] = {
            "\u80dc", "\u8d1f", "\u5e73", "\u7b2c", "\u5c40", "\u6218\u679c"
        };
        /**
         * timeLabels has eight entries. scoreLabels below has fifteen, spread over two source
         * lines.
         */
        public static String timeLabels[] = {
            "\u65f6\u95f4", "\u51fb\u4e2d", "\u6682\u505c", "\u6682\u505c\u4e2d\u3002\u3002", "\u8bf7\u6309\u53f3\u8f6f\u952e\u6062\u590d", "\u6e38\u620f\u7ed3\u675f", "\u79d2", "\u53ea"
        };
        public static String scoreLabels[] = {
            "\u6309\uff2f\uff2b\u952e\u6216\uff15\u952e", "\uff27\uff2f\uff2f\uff24", "\uff0b\uff11\uff10\uff10\u5206", "\u5206\u6570\uff1a", "\u65f6\u95f4\uff1a", "\u6682\u505c", "\u79d2", "\u6682\u505c\u4e2d\u3002\u3002", "\u8bf7\u6309\u53f3\u8f6f\u952e\u6062\u590d", "\u7ea7\u522b\u8bc4\u4ef7\uff1a\uff30\uff25\uff32\uff26\uff25\uff23\uff34", 
            "\u94c1\u8840\u7a0b\u5ea6\u8d85\u8d8a\u6625\u54e5\uff0c\u8bf7\u63a5\u53d7\u6625\u54e5\u7684\u83ca\u82b1\u3002", "\u7ea7\u522b\u8bc4\u4ef7\uff1a\uff23\uff2f\uff2f\uff2c", "\u7237\u4eec\u7a0b\u5ea6\u8fd8\u4e0d\u9519\uff0c\u83ca\u82b1\u808c\u6709\u5f85\u52a0\u5f3a\uff0c\u518d\u56de\u53bb\u7ec3\u7ec3\u3002", "\u7ea7\u522b\u8bc4\u4ef7\uff1a\uff22\uff21\uff24", "\u770b\u4f60\u6c14\u865a\u8840\u5f31\uff0c\u624b\u811a\u51b0\u51b7\uff0c\u522b\u8df3\u4e86\uff0c\u51c6\u5907\u8eab\u540e\u4e8b\u5427\u3002"
        };
        /**
         * fishingStatLabels has ten entries and fishingProgressLabels has five.
         */
        public static String fishingStatLabels[] = {
            "\u83b7\u5f97\u79ef\u5206\uff1a", "\u603b\u79ef\u5206\uff1a", "\u6740\u6b7b\u5730\u9f20\uff1a", "\u7b54\u5bf9\u9898\u76ee\uff1a", "\u540a\u5230\u3000\u6761\u9c7c", "\u5206\u6570\uff1a", "\u80dc\uff1a", "\u8d1f\uff1a", "\u9898", "\u5e73"
        };
        public static String fishingProgressLabels[] = {
            "\u9493\u5230", "\u6761", "\u8fd8\u6709", "\u6b21\u673a\u4f1a", "\u6e38\u620f\u7ed3\u675f"
        };
        /**
         * statNames has fourteen entries, indices 0 to 13.
         */
        public static String statNames[] = {
            "\u7b49\u7ea7", "\u7ecf\u9a8c", "\u653b\u51fb", "\u9632\u5fa1", "\u9b54\u653b", "\u9b54\u9632", "\u66b4\u51fb", "\u56de\u907f", "\u9635\u8425", "\u8d44\u8d28", "\u529b\u91cf", "\u654f\u6377", "\u4f53\u8d28", "\u667a\u529b"
        };
        /**
         * escapeMessages has three entries and battleActionWords has six.
         */
        public static String escapeMessages[] = {
            "\u5267\u60c5\u6218\u6597\uff0c\u4e0d\u53ef\u9003\u8dd1", "\u9003\u8dd1\u5931\u8d25", "\u9003\u8dd1\u6210\u529f"
        };
        public static String battleActionWords[] = {
            "\u4f7f\u7528\u4e86", "\u5bf9", "\u666e\u901a\u653b\u51fb", "\u6240\u6709", "\u6211\u65b9", "\u654c\u65b9"
        };
        /**
         * loadingAnim starts null. loadTitleAssets(false) calls release() on it, so that call
         * needs a non-null value here.
         */
        public static Playfield loadingAnim;
        /**
         * giftNames, mailBodies, mailLabels and itemRewardLabels each hold 19 entries. Any index
         * from 0 to 18 is valid in all four, and an entry added to one needs a matching entry in
         * each of the others to keep the lengths equal.
         */
        public static String giftNames[] = {
            "\u8001\u4f2f\u7684\u8d60\u54c1", "\u5a46\u5a46\u7684\u793c\u7269", "\u96f7\u98ce\u7684\u6069\u8d50", "\u732b\u592b\u7684\u5b9d\u7269", "\u8001\u4f2f\u6307\u5f15\uff11", "\u8001\u4f2f\u6307\u5f15\uff12", "\u8001\u4f2f\u6307\u5f15\uff13", "\u8001\u4f2f\u6307\u5f15\uff14", "\u8001\u4f2f\u6307\u5f15\uff15", "\u626b\u76f2\u6551\u6d4e", 
            "\u548c\u5e73\u793c\u7269", "\u5e86\u795d\u56fd\u5e86", "\u4eba\u6708\u56e2\u5706", "\u4e16\u754c\u9664\u8d2b\u65e5", "\u4e07\u5723\u8282\u793c\u7269", "\u5bbd\u5bb9\u5021\u8bae", "\u611f\u6069\u5427", "\u4eba\u6743\u81f3\u4e0a", "\u5723\u8bde\u8282"
        };
        public static String mailBodies[] = {
            "\u6628\u5929\u4e70\u5395\u7eb8\uff0c\u9001\u4e86\u4e2a\u5956\u95e8\u795e\u7b54\u9898\u5377\uff0c\u7ed9\u4f60\u5427\u3002", "\u611f\u8c22\u5404\u4f4d\u987e\u5ba2\u7684\u957f\u671f\u5149\u987e\uff0c\u7279\u9001\u5956\u95e8\u795e\u7b54\u9898\u5377\u4e00\u5f20\u3002", "\u7531\u4e8e\u5c71\u6d2a\u66b4\u53d1\uff0c\u5e97\u94fa\u88ab\u6c34\u6df9\u6ca1\uff0c\u4fdd\u9669\u8d54\u507f\u4e86\u5f88\u591a\u94b1\uff0c\u7ed9\u4f60\u4e9b\u3002", "\u7237\u6211\u53c2\u52a0\u6625\u54e5\u821e\u8e48\u5927\u8d5b\uff0c\u83b7\u51a0\u519b\u4e86\uff0c\u5956\u54c1\u592a\u591a\uff0c\u9001\u4f60\u4e9b\u5427\u3002", 
            "\u5c0f\u5b50\u4f60\u771f\u6162\uff0c\u770b\u5230\u90ae\u4ef6\u7684\u65f6\u5019\u6211\u5df2\u7ecf\u5728\u6751\u91cc\u7684\u7ade\u6280\u573a\u7b49\u4f60\u4e86\uff0c\u5feb\u6765\u3002 ", "\u5c0f\u5b50\uff0c\u5230\u4e86\u83dc\u9e1f\u9547\u5566\uff0c\u83dc\u9e1f\u9547\u6700\u9002\u5408\u4f60\u8fd9\u6837\u7684\u83dc\u9e1f\u4e86\uff01\u5feb\u53bb\u7ade\u6280\u573a\u62a5\u540d\u53c2\u8d5b\u5427\uff01", "\u6253\u8d25\u4e86\u83dc\u9e1f\u9547\u64c2\u4e3b\uff0c\u5c31\u5feb\u53bb\u9ad8\u624b\u5e02\uff0c\u522b\u5230\u5904\u95f2\u901b\u3002", 
            "\u5f80\u4e0a\uff0c\u8fbe\u4eba\u57ce\uff0c\u9ad8\u7ea7\u64c2\u4e3b\uff0c\u5929\u754c\u5fbd\u7ae0\u3002", "\u96c6\u9f50\uff13\u4e2a\u5fbd\u7ae0\u4e86\u5427\uff0c\u5feb\u53bb\u56fd\u738b\u7ade\u6280\u573a\u3002\u6211\u4e70\u4e86\u7ad9\u7968\uff0c\u6b63\u5728\u8d76\u6765\uff0c\u7ade\u6280\u573a\u89c1\u5427\u3002 ", "\uff19\u6708\uff18\u65e5\u662f\u56fd\u9645\u626b\u76f2\u65e5\u3002\u4e3a\u8d2f\u5f7b\u56fd\u9645\u4eba\u9053\u4e3b\u4e49\uff0c\u73b0\u5411\u4f60\u8fd9\u4e9b\u8fde\u201c\u9955\u992e\u201d\u90fd\u4e0d\u4f1a\u8bfb\u7684\u6587\u76f2\uff0c\u53d1\u4e9b\u4e66\u672c\uff0c\u81ea\u5df1\u770b\u53bb\u3002", 
            "\uff19\u6708\uff12\uff12\u65e5\u662f\u56fd\u9645\u548c\u5e73\u65e5\uff0c\u662f\u4e3a\u4e86\u63d0\u9192\u6240\u6709\u4eba\u5b9e\u73b0\u771f\u6b63\u548c\u5e73\u7684\u7406\u60f3\u800c\u8bbe\u7acb\u7684\u7eaa\u5ff5\u65e5\uff0c\u613f\u4e16\u754c\u6c38\u8fdc\u548c\u5e73\uff0c\u963f\u95e8\u3002", "\uff11\uff10\u6708\uff11\u65e5\u662f\u6211\u56fd\u56fd\u5e86\u8282\u3002\u5728\uff11\uff19\uff14\uff19\u5e74\uff11\uff10\u6708\uff11\u65e5\uff0c\u4e2d\u534e\u4eba\u6c11\u5171\u548c\u56fd\u6b63\u5f0f\u6210\u7acb\u3002\u4e3a\u5e86\u795d\u56fd\u5e86\uff0c\u5728\u6b64\u53d1\u653e\u56fd\u5e86\u793c\u54c1\u3002", 
            "\u519c\u5386\u516b\u6708\u5341\u4e94\u662f\u6211\u56fd\u4e2d\u79cb\u8282\uff0c\u662f\u4eb2\u4eba\u56e2\u805a\u7684\u65e5\u5b50\uff0c\u5728\u6b64\u795d\u5927\u5bb6\u5408\u5bb6\u5e73\u5b89\uff0c\u4e2d\u79cb\u5feb\u4e50\u3002", "\uff11\uff10\u6708\uff11\uff17\u65e5\u662f\u56fd\u9645\u6d88\u9664\u8d2b\u56f0\u65e5\uff0c\u53ea\u8981\u4f60\u4e0d\u5c5e\u4e8e\u8eab\u4ef7\u8fc7\u4ebf\u3001\u59bb\u59be\u6210\u7fa4\u7684\u8303\u7574\uff0c\u5c31\u80fd\u63a5\u53d7\u6211\u4eec\u7684\u8d2b\u56f0\u6551\u6d4e\u4e86\u3002", 
            "\uff11\uff10\u6708\uff13\uff10\u65e5\u662f\u897f\u65b9\u4f20\u7edf\u7684\u201c\u9b3c\u8282\u201d\u3002\u5728\u4e2d\u4e16\u7eaa\uff0c\u4eba\u4eec\u7a7f\u4e0a\u52a8\u7269\u9020\u578b\u7684\u670d\u9970\u3001\u6234\u4e0a\u53ef\u6015\u7684\u9762\u5177\u9a71\u8d76\u9ed1\u591c\u4e2d\u7684\u9b3c\u602a\u3002\u73b0\u5728\u5df2\u6210\u4e3a\u5316\u5986\u76db\u4f1a\u3002", 
            "\uff11\uff11\u6708\uff11\uff16\u65e5\u662f\u56fd\u9645\u5bbd\u5bb9\u65e5\uff0c\u63d0\u8bf7\u5927\u5bb6\u5b66\u4f1a\u5305\u5bb9\u4e0e\u5bbd\u6055\u522b\u4eba\u3002\u8c01\u5f97\u7f6a\u4f60\u4e86\uff0c\u4eca\u5929\u5148\u5bbd\u6055\u4ed6\u5427\uff0c\u660e\u65e5\u518d\u72e0\u72e0\u62a5\u4ec7\u3002", "\uff11\uff11\u6708\u7b2c\uff14\u4e2a\u661f\u671f\u56db\u662f\u897f\u65b9\u7684\u611f\u6069\u8282\uff0c\u901a\u5e38\u7528\u52a0\u597d\u8c03\u5473\u54c1\u7684\u70e4\u706b\u9e21\u3001\u9e2d\u3001\u9e45\u6765\u6446\u5bb4\uff0c\u611f\u8c22\u4e0a\u82cd\u7684\u6069\u8d50\u3002\u7948\u7977\u5427\uff0c\u4e3b\u4f1a\u6253\uff19\u4f60\u7684\u3002", 
            "\uff11\uff12\u6708\uff11\uff10\u65e5\u662f\u4e16\u754c\u4eba\u6743\u65e5\uff0c\u4eba\u4eec\u5747\u81ea\u7531\uff0c\u5728\u5c0a\u4e25\u53ca\u6743\u5229\u65b9\u9762\u5730\u4f4d\u5e73\u7b49\u3002\u73b0\u8d50\u4e88\u4f60\u81ea\u7531\u7684\u8d44\u672c\uff0c\u7edd\u4e16\u6b66\u5b66\u79d8\u7b08\u3002", "\uff11\uff12\u6708\uff12\uff15\u65e5\u662f\u5723\u8bde\u8282\uff0c\u8036\u7a23\u57fa\u7763\u8bde\u751f\u7684\u5e86\u795d\u65e5\u3002\u76f8\u4f20\u4eca\u5929\uff0c\u4eba\u4eec\u6709\u5f88\u5927\u51e0\u7387\u80fd\u76f4\u63a5\u4e0e\u8036\u7a23\u5bf9\u8bdd\uff0c\u4fd7\u79f0\u89c1\u4e0a\u5e1d\u3002"
        };
        /**
         * mailLabels repeats the same escape sequence at many indices. The value therefore does
         * not identify the index it came from.
         */
        public static String mailLabels[] = {
            "\u52c7\u8005\u8001\u4f2f", "\u9053\u5177\u5a46\u5a46", "\u96f7\u98ce", "\u732b\u592b", "\u52c7\u8005\u8001\u4f2f", "\u52c7\u8005\u8001\u4f2f", "\u52c7\u8005\u8001\u4f2f", "\u52c7\u8005\u8001\u4f2f", "\u52c7\u8005\u8001\u4f2f", "\u7cfb\u7edf", "\u7cfb\u7edf", "\u7cfb\u7edf", "\u7cfb\u7edf", "\u7cfb\u7edf", "\u7cfb\u7edf", 
            "\u7cfb\u7edf", "\u7cfb\u7edf", "\u7cfb\u7edf", "\u7cfb\u7edf"
        };
        /**
         * itemRewardLabels contains empty-string entries. They still occupy positions, so later
         * entries keep their indices.
         */
        public static String itemRewardLabels[] = {
            "\u7b54\u9898\u5377\u00d7\uff11", "\u8dcc\u6253\u9152\u00d7\uff12\uff0c\u8865\u6c14\u4e39\u00d7\uff12", "\u91d1\u94b1 \u00d7\uff13\uff10\uff10", "\u7b54\u9898\u5377\u00d7\uff11", "", "", "", "", "", "\u706b\u7403\u672f\u6280\u80fd\u4e66", "\u6625\u54e5\u5c0f\u4fe1\u6761\u00d7\uff12", "\u79d8\u836f\u00d7\uff12\u3000\u70c8\u7130\u65a9\u6280\u80fd\u4e66", 
            "\u7fa4\u7597\u6280\u80fd\u4e66", "\u91d1\u94b1\u00d7\uff18\uff10\uff10", "\u6625\u54e5\u5c0f\u4fe1\u6761\u00d7\uff12", "\u77f3\u5316\u5203\u6280\u80fd\u4e66", "\u6625\u54e5\u5c0f\u4fe1\u6761\u00d7\uff12", "\u6697\u5f71\u7bad\u6280\u80fd\u4e66", "\u590d\u6d3b\u6280\u80fd\u4e66"
        };
        /**
         * mailboxLabels has five entries, indices 0 to 4.
         */
        public static String mailboxLabels[] = {
            "\u672a\u8bfb\u90ae\u4ef6\uff0c\u8bf7\u6309\uff15\u952e\u6216\uff2f\uff2b\u952e\u67e5\u770b\u5185\u5bb9\u3002", "\u90ae\u4ef6\u5185\u5bb9\uff1a", "\u90ae\u4ef6\uff1a", "\u53d1\u4ef6\u4eba\uff1a", "\u65f6\u95f4\uff1a"
        };
        /**
         * mainMenuLabels holds twelve entries on two source lines, one flat array.
         */
        public static String mainMenuLabels[] = {
            "\u521b\u5efa\u4e00\u4e2a\u65b0\u7684\u6e38\u620f", "\u7ee7\u7eed\u4ee5\u524d\u7684\u6e38\u620f", "\u8bbe\u7f6e\u52a8\u753b\u548c\u58f0\u97f3\u5f00\u5173", "\u67e5\u8be2\u5e2e\u52a9\u548c\u5173\u4e8e\u4fe1\u606f", "\u9000\u51fa\u672c\u6b21\u6e38\u620f", "\u8bf7\u6309\u4efb\u610f\u952e\u5f00\u59cb\u6e38\u620f", "\u8bf7\u9009\u62e9\u4f60\u6240\u9700\u7684\u6a21\u5f0f", "\u6218\u6597\u52a8\u753b", "\u6e38\u620f\u97f3\u4e50", 
            "\u5f00", "\u5173", "\u9000\u51fa"
        };
        /**
         * adjectiveNames repeats some escape sequences at more than one index. A lookup by value
         * would return only the first match, so readers must go by index.
         */
        public static final String adjectiveNames[] = {
            "\u5f3a\u58ee\u7684", "\u6740\u622e\u7684", "\u5e73\u8861\u7684", "\u5f3a\u88ad\u7684", "\u53cd\u8f6c\u7684", "\u65e0\u5948\u7684", "\u72f0\u72de\u7684", "\u8840\u8165\u7684", "\u6012\u706b\u7684", "\u6bd2\u86c7\u7684", "\u6740\u622e\u7684", "\u7075\u5de7\u7684", "\u4e0d\u7965\u7684", "\u590d\u4ec7\u7684", "\u6f6e\u6c50\u7684", "\u4e0d\u667a\u7684", 
            "\u7b3c\u7f69\u7684", "\u5ba1\u5224\u7684", "\u6cb8\u817e\u7684", "\u6d88\u901d\u7684", "\u5e73\u8861\u7684", "\u4e0d\u7965\u7684", "\u777f\u667a\u7684", "\u6c38\u6052\u7684", "\u900f\u9aa8\u7684", "\u53f9\u606f\u7684", "\u8ff7\u96fe\u7684", "\u9519\u4e71\u7684", "\u8be1\u8ba1\u7684", "\u6076\u6bd2\u7684", "\u5f3a\u88ad\u7684", 
            "\u590d\u4ec7\u7684", "\u6c38\u6052\u7684", "\u7a33\u56fa\u7684", "\u98d3\u98ce\u7684", "\u65e0\u5c3d\u7684", "\u987d\u5f3a\u7684", "\u91ce\u86ee\u7684", "\u70bd\u708e\u7684", "\u9634\u9669\u7684", "\u53cd\u8f6c\u7684", "\u6f6e\u6c50\u7684", "\u900f\u9aa8\u7684", "\u98d3\u98ce\u7684", "\u51dd\u971c\u7684", "\u663e\u8457\u7684", "\u51b7\u9177\u7684", 
            "\u5384\u8fd0\u7684", "\u4ea4\u7ec7\u7684", "\u90aa\u6076\u7684", "\u65e0\u5948\u7684", "\u4e0d\u667a\u7684", "\u53f9\u606f\u7684", "\u65e0\u5c3d\u7684", "\u663e\u8457\u7684", "\u77f3\u5316\u7684", "\u56da\u7981\u7684", "\u4e0d\u52a8\u7684", "\u62b5\u89e6\u7684", "\u5931\u8861\u7684", "\u72f0\u72de\u7684", "\u7b3c\u7f69\u7684", "\u8ff7\u96fe\u7684", 
            "\u987d\u5f3a\u7684", "\u51b7\u9177\u7684", "\u56da\u7981\u7684", "\u9ed1\u6697\u7684", "\u5815\u843d\u7684", "\u6b8b\u5fcd\u7684", "\u5b89\u606f\u7684", "\u8840\u8165\u7684", "\u5ba1\u5224\u7684", "\u9519\u4e71\u7684", "\u91ce\u86ee\u7684", "\u5384\u8fd0\u7684", "\u4e0d\u52a8\u7684", "\u5815\u843d\u7684", "\u6c89\u91cd\u7684", "\u6df7\u4e71\u7684", 
            "\u6df1\u6e0a\u7684", "\u6012\u706b\u7684", "\u6cb8\u817e\u7684", "\u8be1\u8ba1\u7684", "\u70bd\u708e\u7684", "\u4ea4\u7ec7\u7684", "\u62b5\u89e6\u7684", "\u6b8b\u5fcd\u7684", "\u6df7\u4e71\u7684", "\u71c3\u70e7\u7684", "\u6b7b\u4ea1\u7684", "\u6bd2\u86c7\u7684", "\u6d88\u901d\u7684", "\u6076\u6bd2\u7684", "\u9634\u9669\u7684", "\u90aa\u6076\u7684", 
            "\u5931\u8861\u7684", "\u5b89\u606f\u7684", "\u6df1\u6e0a\u7684", "\u6b7b\u4ea1\u7684", "\u731b\u6bd2\u7684", "\u9006\u5929\u7684", "\u6bc1\u706d\u7684", "\u66b4\u541b\u7684", "\u52c7\u58eb\u7684", "\u8d24\u8005\u7684", "\u5730\u72f1\u7684", "\u6b89\u96be\u7684", "\u65e0\u5e8f\u7684"
        };
        /**
         * emotionAnim stores the object returned by GameScreen.resources.load directly. Unlike
         * bookMoveAnim and loadingAnim, it is not wrapped in a Playfield with a position.
         */
        public static GameCanvas emotionAnim;
        public static Image fireImage;
        /**
         * numberImages is filled from num0.png through num3.png, so index i maps to file numi.
         */
        public static Image numberImages[];
        /**
         * uiWordImages index i maps to file uiImg(i+1).png, so index 0 is uiImg1.png.
         */
        public static Image uiWordImages[];
        public static Image uiSelectImages[];
        public static Image updownImages[];
        public static Image outShowImages[];
        public static Image bookImage;
        public static Image talkImages[];
        public static Image selectImage;
        public static Image otherImages[];
        /**
         * deadImages has two slots. Index 0 is dead.png and index 1 is deadback.png; it is null
         * whenever loadDeadImages(false) was the last call.
         */
        public static Image deadImages[];
        public static Image magicImage;
        public static Image attackImage;
        public static Image openImage;
        public static Image iconImages[];
        public static Image closeImage;
        public static Image menuImages[];
        /**
         * menuEntryAnims and menuOtherAnims are filled by GameScreen.resetGameState.
         */
        public static Playfield menuEntryAnims[];
        public static Playfield menuOtherAnims[];
        public static Playfield loadingEffectAnim;
        public static Playfield bookMoveAnim;
        public static Image seaImage;
        public static Image showImage;
        public static Image tipImage;
        public static Image panelImage;
        /**
         * textColor is not final. Any class can change it, and the change is seen by every reader.
         * Its starting value equals tierColors[0].
         */
        public static int textColor = -16777216;
        /**
         * Starts as 0..4; scrollMenu rotates it, and menuOrder[0] is the chosen main-menu entry.
         */
        public static int menuOrder[] = {
            0, 1, 2, 3, 4
        };
        /**
         * The flags and counters menuStarted, menuFrame, fightMode, pageIndex and pageCount have
         * no logic in this class. Their values come only from writes made elsewhere, and they
         * start at false or 0.
         */
        public static boolean menuStarted;
        public static int menuFrame;
        public static boolean fightMode;
        public static int pageIndex;
        public static int pageCount;
        /**
         * textColors and spareImages are never assigned here, so they stay null until another
         * class sets them.
         */
        public static int textColors[];
        public static Image spareImages[];

        /**
         * Both branches only touch bookMoveAnim, so repeating a call with the same flag is
         * harmless apart from reloading.
         */
        public static void loadBookMove(boolean flag) {
            if(flag) {
                // The position comes from GameScreen.viewState at the moment of the call. If the
                // view moves afterwards, this call does not update the stored coordinates; loading
                // again with true does.
                bookMoveAnim = new Playfield(GameScreen.resources.load("/otherImg/bookmove.anu"), GameScreen.viewState.posX, GameScreen.viewState.posY);
                return;
            } else {
                bookMoveAnim = null;
                // The collector is requested right after the only reference here is dropped, so
                // the animation's memory can be reclaimed at once rather than at the collector's
                // next run. No other loader in this class makes this request.
                System.gc();
                return;
            }
        }

        public static void loadDeadImages(boolean flag) {
            if(flag) {
                // A fresh array is allocated on every true call. Loading twice reloads both files
                // and replaces the earlier array.
                deadImages = new Image[2];
                deadImages[0] = ResourceReader.loadImage("/fightImg/dead.png");
                deadImages[1] = ResourceReader.loadImage("/fightImg/deadback.png");
                return;
            } else {
                deadImages = null;
                return;
            }
        }

        public static void loadShowImage(boolean flag) {
            if(flag) {
                // showImage is a single image, so false simply clears it.
                showImage = ResourceReader.loadImage("/fightImg/show.png");
                return;
            } else {
                showImage = null;
                return;
            }
        }

        public static void loadOtherImages(boolean flag) {
            if(flag) {
                // Each true call builds a new four-slot array and loads every file again. The
                // earlier array is replaced and becomes garbage once no other class keeps a
                // reference to it.
                otherImages = new Image[4];
                for(int i = 0; i < otherImages.length; i++)
                    otherImages[i] = ResourceReader.loadImage("/otherImg/otherImg" + i + ".png");

                return;
            } else {
                otherImages = null;
                return;
            }
        }

        public static void loadOpenCloseImages(boolean flag) {
            if(flag) {
                // openImage and closeImage are loaded together and cleared together, so after this
                // method both are set or both are null.
                openImage = ResourceReader.loadImage("/ui/open.png");
                closeImage = ResourceReader.loadImage("/ui/close.png");
                return;
            } else {
                openImage = null;
                closeImage = null;
                return;
            }
        }

        public static void loadIconImages(boolean flag) {
            if(flag) {
                iconImages = new Image[2];
                for(int i = 0; i < iconImages.length; i++)
                    iconImages[i] = ResourceReader.loadImage("/otherImg/icon" + (i + 1) + ".png");

                return;
            } else {
                iconImages = null;
                return;
            }
        }

        public static void loadBookImage(boolean flag) {
            if(flag) {
                // bookImage is independent of bookMoveAnim. Loading one does not load the other.
                bookImage = ResourceReader.loadImage("/otherImg/book.png");
                return;
            } else {
                bookImage = null;
                return;
            }
        }

        public static void loadTalkImages(boolean flag) {
            if(flag) {
                // Five slots, filled in order from talk1.png to talk5.png, so index i holds
                // talk(i+1).png.
                talkImages = new Image[5];
                talkImages[0] = ResourceReader.loadImage("/ui/talk1.png");
                talkImages[1] = ResourceReader.loadImage("/ui/talk2.png");
                talkImages[2] = ResourceReader.loadImage("/ui/talk3.png");
                talkImages[3] = ResourceReader.loadImage("/ui/talk4.png");
                talkImages[4] = ResourceReader.loadImage("/ui/talk5.png");
                return;
            } else {
                // This branch clears the five slots but keeps the array itself. talkImages must
                // therefore already exist from a true call; calling false first throws
                // NullPointerException. Afterwards, readers see a five-element array of nulls
                // rather than a null array.
                talkImages[0] = null;
                talkImages[1] = null;
                talkImages[2] = null;
                talkImages[3] = null;
                talkImages[4] = null;
                return;
            }
        }

        public static void loadOutShowImages(boolean flag) {
            if(flag) {
                // outShowImages has nine slots, loaded from outShow1.png through outShow9.png.
                outShowImages = new Image[9];
                for(int i = 0; i < outShowImages.length; i++)
                    outShowImages[i] = ResourceReader.loadImage("/otherImg/outShow" + (i + 1) + ".png");

                return;
            } else {
                outShowImages = null;
                return;
            }
        }

        public static void loadUpdownImages(boolean flag) {
            if(flag) {
                // updownImages has four slots, index i reading updown(i+1).png.
                updownImages = new Image[4];
                for(int i = 0; i < updownImages.length; i++)
                    updownImages[i] = ResourceReader.loadImage("/otherImg/updown" + (i + 1) + ".png");

                return;
            } else {
                updownImages = null;
                return;
            }
        }

        public static void loadUiSelectImages(boolean flag) {
            if(flag) {
                // uiSelectImages has three slots, index i reading uiSelect(i+1).png.
                uiSelectImages = new Image[3];
                for(int i = 0; i < uiSelectImages.length; i++)
                    uiSelectImages[i] = ResourceReader.loadImage("/otherImg/uiSelect" + (i + 1) + ".png");

                return;
            } else {
                uiSelectImages = null;
                return;
            }
        }

        public static void loadUiWordImages(boolean flag) {
            if(flag) {
                // This loads twenty-five images in one call, uiImg1.png through uiImg25.png. It is
                // the largest group in this class; changing the count here changes which files
                // must exist.
                uiWordImages = new Image[25];
                for(int i = 0; i < uiWordImages.length; i++)
                    uiWordImages[i] = ResourceReader.loadImage("/uiWordImg/uiImg" + (i + 1) + ".png");

                return;
            } else {
                uiWordImages = null;
                return;
            }
        }

        public static void loadNumberImages(boolean flag) {
            if(flag) {
                // Files start at num0.png, unlike most other groups, so the slot index and the
                // file number are equal.
                numberImages = new Image[4];
                for(int i = 0; i < numberImages.length; i++)
                    numberImages[i] = ResourceReader.loadImage("/otherImg/num" + i + ".png");

                return;
            } else {
                numberImages = null;
                return;
            }
        }

        /**
         * The three fight images and the panel of the battle's skill and card lists are loaded
         * and dropped as one group.
         */
        public static void loadFightEffectImages(boolean flag) {
            if(flag) {
                // The panel is loaded first and the three fight images after it. The false branch
                // clears all four, so none of them is left over from an earlier fight.
                panelImage = ResourceReader.loadImage("/fightImg/panel.png");
                fireImage = ResourceReader.loadImage("/fightImg/fire.png");
                magicImage = ResourceReader.loadImage("/fightImg/magic.png");
                attackImage = ResourceReader.loadImage("/fightImg/attack.png");
                return;
            } else {
                panelImage = null;
                fireImage = null;
                magicImage = null;
                attackImage = null;
                return;
            }
        }

        /**
         * This writes the same loadingAnim field that loadTitleAssets uses. Loading one replaces
         * whichever animation was there before.
         */
        public static void loadLoadingAssets(boolean flag) {
            if(flag) {
                // The animation is centred for a 240 by 320 area. On a 360 by 640 screen, the x is
                // (360 - 240) / 2 = 60 and the y is (640 - 320) / 2 = 160. On a 240 by 320 screen,
                // both are 0, and a smaller screen gives negative offsets.
                loadingAnim = new Playfield(GameScreen.resources.load("/colourful.anu"), (GameScreen.screenWidth - 240) / 2, (GameScreen.screenHeight - 320) / 2);
                return;
            } else {
                // Unlike loadTitleAssets(false), this branch only drops the reference and does not
                // call release().
                loadingAnim = null;
                return;
            }
        }

        public static void loadTitleAssets(boolean flag) {
            if(flag) {
                // The logo and the title animation are loaded together and cleared together by the
                // false branch.
                loadingLogo = ResourceReader.loadImage("/otherImg/loadlogo.png");
                // The x centres a 112-pixel width, and the y is fixed at 170 above the bottom
                // edge. On a 240 by 320 screen, this gives x = (240 - 112) / 2 = 64 and y = 320 -
                // 170 = 150.
                loadingAnim = new Playfield(GameScreen.resources.load("/otherImg/loading.anu"), (GameScreen.screenWidth - 112) / 2, GameScreen.screenHeight - 170);
                return;
            } else {
                loadingLogo = null;
                // This releases whatever loadingAnim currently holds. If loadLoadingAssets(true)
                // ran after this screen was loaded, the colourful animation is the one released.
                loadingAnim.release();
                // The reference is dropped only after release() returns. A later true call from
                // either loader builds a new Playfield.
                loadingAnim = null;
                return;
            }
        }

        public static void loadMenuImages(boolean flag) {
            if(flag) {
                // menuImages has seven slots, loaded from menu1.png through menu7.png.
                menuImages = new Image[7];
                for(int i = 0; i < menuImages.length; i++)
                    menuImages[i] = ResourceReader.loadImage("/ui/menu" + (i + 1) + ".png");

                return;
            } else {
                menuImages = null;
                return;
            }
        }

        // 1 selects battle music, 2 selects map music, anything else the menu music
        public static String getMusicPath(int i) {
            // The battle table reads GameScreen.tileMap, so tileMap must be set whenever i is 1 or
            // 2. Any other i returns the menu path without touching the map.
            if(i == 1)
                switch(GameScreen.tileMap.getMapId()) {
                case 10:
                case 17:
                case 27:
                case 28:
                case 36:
                    // Map ids 10, 17, 27, 28 and 36 share fight2.mid. Map 10 gets fight2.mid in
                    // battle but map2.mid outside battle.
                    return "/music/fight2.mid";

                case 15:
                case 25:
                case 35:
                case 45:
                case 47:
                    // Map 15 gets fight4.mid here but map2.mid in the map table, because 15 falls
                    // in the 10 to 16 group there.
                    return "/music/fight4.mid";

                case 50:
                    // Map 50 is the only id with fight1.mid. It also has its own case, map1.mid,
                    // in the map table.
                    return "/music/fight1.mid";

                default:
                    // Every id not listed, such as 11 or 101, falls through to fight3.mid.
                    return "/music/fight3.mid";
                }
            if(i == 2)
                switch(GameScreen.tileMap.getMapId()) {
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                    // Ids 10 through 16 share map2.mid. Id 17 is excluded here and gets map3.mid
                    // instead.
                    return "/music/map2.mid";

                case 17:
                case 27:
                case 28:
                case 36:
                    // These four cases matter. Without them, 17 would fall to map6.mid because it
                    // is below 20, and 27, 28 and 36 would also reach map6.mid because their last
                    // digit is 5 or more.
                    return "/music/map3.mid";

                case 25:
                case 35:
                case 45:
                case 47:
                    // These ids would reach map6.mid through the default anyway, because each has
                    // a last digit of 5 or more (25, 35, 45, 47). Removing this group would not
                    // change their result.
                    return "/music/map6.mid";

                case 50:
                    return "/music/map1.mid";

                default:
                    // Ids 20 to 49 whose last digit is 0 to 4 get map4.mid. For example, 23 gives
                    // 23 % 10 = 3, which is below 5, so map4.mid; 26 gives 6, so it goes on to the
                    // checks below.
                    if(GameScreen.tileMap.getMapId() >= 20 && GameScreen.tileMap.getMapId() < 50 && GameScreen.tileMap.getMapId() % 10 < 5)
                        return "/music/map4.mid";
                    // Only ids above 100 get map5.mid, so 101 gets map5.mid while 100 gets
                    // map6.mid. Ids from 51 to 100 and those below 10 also end at map6.mid.
                    if(GameScreen.tileMap.getMapId() > 100)
                        return "/music/map5.mid";
                    else
                        return "/music/map6.mid";
                }
            else
                return "/music/menu.mid";
        }

        /**
         * The false branch only drops the reference and calls no release(). The loaded object is
         * freed only when nothing else refers to it.
         */
        public static void loadEmotionAnim(boolean flag) {
            if(flag)
                emotionAnim = GameScreen.resources.load("/npc/emotion.anu");
            else
                emotionAnim = null;
        }

}

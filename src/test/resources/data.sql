create table cube1 (entity varchar, account varchar, amount decimal(9,2));
insert into cube1 values ('E1','A1',10), ('E1','A2',20), ('E2','A1',5), ('E1','A1',1.5);
create table bcm_model (id bigint, number varchar);
insert into bcm_model values (1,'cube1');
create table bcm_component_info (id bigint, selectedarea varchar, rptdata varchar);
insert into bcm_component_info values (3,'B2:C3','{"book":{"sheets":[{"cells":[
{"row":0,"col":0,"userObject":{"KEY_DIM_FLAG":[{"number":"A2","dimension":{"number":"account"}}]}},
{"row":1,"col":1,"userObject":{"KEY_DIM_FLAG":[{"number":"E1","dimension":{"number":"entity"}},
{"number":"A1","dimension":{"number":"account"}}]}},
{"row":1,"col":2,"value":"Total"},
{"row":2,"col":2,"userObject":{"KEY_DIM_FLAG":[{"number":"E2","dimension":{"number":"entity"}},
{"number":"A1","dimension":{"number":"account"}}]}}]}]}}');
create table bcm_template (id bigint, data varchar);
insert into bcm_template select 7,rptdata from bcm_component_info;
